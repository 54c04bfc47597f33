/*
 * Wraps exactly one Player under data, unlike PlayerList, which holds a list.
 */
package com.ixrirel.pubg.jjs.api.model.players

data class PlayerResponse(
    var data:Player
)
