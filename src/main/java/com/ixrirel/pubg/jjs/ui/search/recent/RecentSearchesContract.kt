/*
 * Defines the two sides of the recent-searches screen: the presenter loads and deletes stored
 * searches, and the view shows either a list or an empty state.
 */
package com.ixrirel.pubg.jjs.ui.search.recent

import com.ixrirel.pubg.jjs.data.model.RecentSearch

interface RecentSearchesContract {
    interface RecentSearchesPresenter {
        fun unsubscribe()
        fun deleteRecentSearch(playerName: String)
        fun deleteAllRecentSearches()
        fun loadRecentSearches()
    }

    interface RecentSearchesView {
        fun showRecentSearches(recentSearches: List<RecentSearch>)
        fun showEmptyState()
    }
}
