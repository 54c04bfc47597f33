/*
 * Top-level leaderboard record combining type and id strings with Attributes and Relationships
 * objects.
 */
package com.ixrirel.pubg.jjs.api.model.leaderboards

data class Data(
        var type: String,
        var id: String,
        var attributes: Attributes,
        var relationships: Relationships
)
