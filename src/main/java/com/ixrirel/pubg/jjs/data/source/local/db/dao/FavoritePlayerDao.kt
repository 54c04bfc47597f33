package com.ixrirel.pubg.jjs.data.source.local.db.dao

import com.ixrirel.pubg.jjs.data.model.FavoritePlayer
import com.google.common.base.k
import io.reactivex.d

/**
 * Favorite players are looked up and deleted by name rather than by id.
 */
interface FavoritePlayerDao {
    fun getFavoritePlayers(): d<List<FavoritePlayer>>

    fun getFavoritePlayer(playerName: String): d<k<FavoritePlayer>>

    fun insert(favoritePlayer: FavoritePlayer)

    fun deleteAll()

    fun delete(playerName: String)
}
