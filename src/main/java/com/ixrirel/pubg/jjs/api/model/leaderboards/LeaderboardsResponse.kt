/*
 * Root object joining one Data record with a list of Included entries.
 */
package com.ixrirel.pubg.jjs.api.model.leaderboards

data class LeaderboardsResponse(
        var data: Data,
        var included: List<Included>
)
