package com.ixrirel.pubg.jjs.data.source.local.db.dao

import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import io.reactivex.o

interface PlayerSeasonDao {
    /**
     * A season record is identified by the player id and the season id together.
     */
    fun getPlayerSeason(playerId: String, seasonId: String): o<PlayerSeason>

    fun insert(playerSeason: PlayerSeason)
}
