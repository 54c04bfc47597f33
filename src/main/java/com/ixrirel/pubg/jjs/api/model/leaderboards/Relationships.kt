/*
 * Links a Data record to its Players references through one property.
 */
package com.ixrirel.pubg.jjs.api.model.leaderboards

data class Relationships(
        var players: Players
)
