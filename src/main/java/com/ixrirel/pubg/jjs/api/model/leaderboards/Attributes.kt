/*
 * Pairs a game mode string with a shard id string for leaderboard data.
 */
package com.ixrirel.pubg.jjs.api.model.leaderboards

data class Attributes(
        var gameMode: String,
        var shardId: String
)
