/*
 * Groups six player fields, all stored as non-null String values, including stats and createdAt.
 */
package com.ixrirel.pubg.jjs.api.model.players

data class Attributes(
    var name : String,
    var shardId : String,
    var stats : String,
    var createdAt : String,
    var patchVersion : String,
    var titleId : String
)
