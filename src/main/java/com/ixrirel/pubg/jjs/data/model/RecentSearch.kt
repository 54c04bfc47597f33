/*
 * Pairs a searched player name with the time of the search.
 */
package com.ixrirel.pubg.jjs.data.model

data class RecentSearch(var playerName: String,
var searchedAt : Long)
