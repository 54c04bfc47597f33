/*
 * Declares the favorites screen's view, which shows a player list or an empty state, and its
 * presenter, which loads players, deletes one by id or all of them, and unsubscribes.
 */
package com.ixrirel.pubg.jjs.ui.favorites

import com.ixrirel.pubg.jjs.data.model.FavoritePlayer

interface FavoritesContract {
    interface FavoritesView {
        fun showFavoritePlayers(favoritePlayers: List<FavoritePlayer>)
        fun showEmptyState()
    }

    interface FavoritesPresenter {
        fun unsubscribe()
        fun deleteFavoritePlayer(id: String)
        fun loadFavoritePlayers()
        fun deleteAllFavoritePlayers()
    }
}
