/*
 * A bare reference that holds only a type string and an id string.
 */
package com.ixrirel.pubg.jjs.api.model.leaderboards

data class Player(
        var type: String,
        var id: String
)
