package com.ixrirel.pubg.jjs.ui.recentsearch

import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import com.ixrirel.pubg.jjs.data.model.Season

/**
 * Contract between the recent-search screen and its presenter.
 */
interface RecentSearchContract {
    interface View {
        fun showRecentSearches(recentSearches: List<String>)

        fun showSeasons(seasons: List<Season>)

        /**
         * When no message is passed, msg defaults to an empty string.
         */
        fun enableError(error:Int, msg:String = "")

        /**
         * Any of the three labels left out defaults to an empty string.
         */
        fun enableBtnMatches(state: Int, first:String = "", second:String = "", third:String = "")

        fun clearSearches()

        fun setSearchEnabled(enabled: Boolean)

        fun showPlayerSeason(playerSeason: PlayerSeason)

        fun showProgress(active:Boolean)

        fun showEmptyState(emptyState:Boolean)

        fun onSearchDone()

        fun hideKeyboard()

        fun showFavoritePlayer(refreshing: Boolean)
    }

    interface Presenter {
        fun validateSearch(region: String, playerName: String, seasonId: String): Boolean

        fun startSearch(playerName: String, seasonId: String)

        fun searchPlayer(seasonId:String)

        fun loadRecentSearches()

        fun clearRecentSearches()

        fun removeRecentSearch(search: String)

        fun addRecentSearch(search: String)

        fun getSearchKeyword(): String

        fun setSearchKeyword(playerId: String)
    }
}
