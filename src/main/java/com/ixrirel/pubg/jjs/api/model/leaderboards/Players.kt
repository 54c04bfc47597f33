/*
 * Wraps a list of Player references under a single data property.
 */
package com.ixrirel.pubg.jjs.api.model.leaderboards

data class Players(
        var data: List<Player>
)
