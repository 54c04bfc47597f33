/*
 * Holds an included entry's name, integer rank and a nested Stats object.
 */
package com.ixrirel.pubg.jjs.api.model.leaderboards

data class IncludedAttributes(
        var name: String,
        var rank: Int,
        var stats: Stats
)
