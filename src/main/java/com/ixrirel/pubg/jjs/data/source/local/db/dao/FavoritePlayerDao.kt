package com.ixrirel.pubg.jjs.data.source.local.db.dao

import com.ixrirel.pubg.jjs.data.model.FavoritePlayer
import com.google.common.base.Optional
import io.reactivex.Flowable

/**
 * Favorite players are looked up and deleted by id rather than by name.
 */
interface FavoritePlayerDao {
    fun getFavoritePlayers(): Flowable<List<FavoritePlayer>>

    fun getFavoritePlayer(playerId: String): Flowable<Optional<FavoritePlayer>>

    fun insert(favoritePlayer: FavoritePlayer)

    fun deleteAllFavoritePlayers()

    fun deleteFavoritePlayer(playerId: String)
}
