/*
 * Declares recent-search storage: all entries as a Flowable list, insert, clear all, and delete by
 * player name returning an Int.
 */
package com.ixrirel.pubg.jjs.data.source.local.db.dao

import com.ixrirel.pubg.jjs.data.model.RecentSearch
import io.reactivex.Flowable

interface RecentSearchDao {
    fun getRecentSearches(): Flowable<List<RecentSearch>>

    fun insert(recentSearch: RecentSearch)

    fun deleteAllRecentSearches()

    fun deleteRecentSearch(playerName: String): Int
}
