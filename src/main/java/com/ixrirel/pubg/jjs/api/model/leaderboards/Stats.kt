/*
 * Per-entry statistics where counts and averageDamage are Int, while winRatio, killDeathRatio and
 * averageRank are Double values.
 */
package com.ixrirel.pubg.jjs.api.model.leaderboards

data class Stats(
        var rankPoints: Int,
        var wins: Int,
        var games: Int,
        var winRatio: Double,
        var averageDamage: Int,
        var kills: Int,
        var killDeathRatio: Double,
        var averageRank: Double
)
