/*
 * Carries the descriptive fields of a match as plain mutable properties.
 */
package com.ixrirel.pubg.jjs.api.model.matches

/**
 * Every property is non-null; duration is the only Int, and isCustomMatch the only Boolean.
 */
data class Attributes(var stats : String
                      , var gameMode : String
                      , var titleId : String
                      , var shardId : String
                      , var tags : String
                      , var createdAt : String
                      , var duration : Int
                      , var mapName : String
                      , var isCustomMatch : Boolean)
