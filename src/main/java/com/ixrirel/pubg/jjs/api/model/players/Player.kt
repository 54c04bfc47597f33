/*
 * Combines a player's id and type with its Attributes and Relationships objects.
 */
package com.ixrirel.pubg.jjs.api.model.players

data class Player(
    var id:String,
    var type:String,
    var attributes: Attributes,
    var relationships: Relationships
)
