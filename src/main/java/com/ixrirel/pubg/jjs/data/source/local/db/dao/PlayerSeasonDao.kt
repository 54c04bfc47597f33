/*
 * Declares how a PlayerSeason is read as a Single by player id plus season id, and how one is
 * inserted.
 */
package com.ixrirel.pubg.jjs.data.source.local.db.dao

import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import io.reactivex.Single

interface PlayerSeasonDao {
    fun getPlayerSeason(playerId: String, seasonId: String): Single<PlayerSeason>

    fun insert(playerSeason: PlayerSeason)
}
