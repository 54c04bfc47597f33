/*
 * Carries a set of player match statistics as a data class, so equality, hashing, copy and
 * toString span every property.
 */
package com.ixrirel.pubg.jjs.api.model.matches.included

/**
 * All thirty-two properties are non-null vars, so constructing one needs every value, and
 * reassigning a property changes equals and hashCode results.
 */
data class Stats (
        var DBNOs: Int,
        var assists: Int,
        var boosts: Int,
        var damageDealt: Double,
        var deathType: String,
        var headshotKills: Int,
        var heals: Int,
        var killPlace: Int,
        var killPoints: Int,
        var killPointsDelta: Double,
        var killStreaks: Int,
        var kills: Int,
        var lastKillPoints: Int,
        var lastWinPoints: Int,
        var longestKill: Double,
        var mostDamage: Int,
        var name: String,
        var playerId: String,
        var revives: Int,
        var rideDistance: Double,
        var roadKills: Int,
        var swimDistance: Double,
        var teamKills: Int,
        var timeSurvived: Double,
        var vehicleDestroys: Int,
        var walkDistance: Double,
        var weaponsAcquired: Int,
        var winPlace: Int,
        var winPoints: Int,
        var winPointsDelta: Double,
        var rank: Int,
        var teamId: Int
)
