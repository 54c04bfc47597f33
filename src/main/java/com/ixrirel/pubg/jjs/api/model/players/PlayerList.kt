/*
 * Wraps a list of Player objects under a single data property.
 */
package com.ixrirel.pubg.jjs.api.model.players

data class PlayerList(
    var data: List<Player>
)
