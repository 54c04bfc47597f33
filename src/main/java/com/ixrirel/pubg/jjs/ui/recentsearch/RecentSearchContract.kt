/*
 * Defines the two sides of the recent-search screen: a View driven only through show and enable
 * calls, and a Presenter that the View calls for searching players, managing favourites, recent
 * searches and seasons. The Presenter carries out each request and reports results back through
 * the matching View method, such as showPlayerSeason, showSeasons or showRecentSearches.
 */
package com.ixrirel.pubg.jjs.ui.recentsearch

import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import com.ixrirel.pubg.jjs.data.model.Season

interface RecentSearchContract {
    interface View {
        fun showRecentSearches(recentSearches: List<String>)

        fun showSeasons(seasons: List<Season>)

        /**
         * The empty-string default lets a caller pass only the visibility value.
         */
        fun enableError(visibility:Int, msg:String = "")

        /**
         * Every identifier defaults to an empty string, so a call that carries only a visibility
         * value needs no player, region or season.
         */
        fun enableBtnMatches(visibility: Int, playerId:String = "", region:String = "", seasonId:String = "")

        fun hideKeyboard()

        fun showFavoriteCheckBox(show: Boolean)

        fun showPlayerSeason(playerSeason: PlayerSeason)

        fun showProgress(active:Boolean)

        fun showStats(show:Boolean)

        fun showFavoriteRemoved()

        fun showFavoriteSaved()

        fun showFavoritePlayer(isFavorite: Boolean)
    }

    interface Presenter {
        fun searchPlayer(platform: String, seasonId: String, playerName: String): Boolean

        fun saveFavoritePlayer(playerId: String, playerName: String)

        fun deleteFavoritePlayer(playerId:String)

        fun unsubscribe()

        fun loadRecentSearches()

        fun removeRecentSearch(search: String)

        fun loadSeasons(platform: String)

        fun getPlatform(): String

        fun loadFavoritePlayer(playerId: String)
    }
}
