package com.ixrirel.pubg.jjs.data.source.local.db.dao

import com.ixrirel.pubg.jjs.data.model.RecentSearch
import io.reactivex.d

interface RecentSearchDao {
    fun getRecentSearches(): d<List<RecentSearch>>

    fun insert(recentSearch: RecentSearch)

    fun deleteAll()

    /**
     * Unlike the other deletes in these DAOs, this one returns an Int to the caller.
     */
    fun delete(playerName: String): Int
}
