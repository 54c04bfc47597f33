/*
 * Converts player and player-season API objects into the app's stored models and decides when a
 * stored season is too old to keep. toPlayerSeason stamps each record with the current time, which
 * isStale later compares against. A season with no rounds in any mode is stored as a bare record
 * flagged true, without per-mode stats or match id lists.
 */
package com.ixrirel.pubg.jjs.converter

import android.util.Log
import com.ixrirel.pubg.jjs.data.model.Player
import com.ixrirel.pubg.jjs.data.model.PlayerSeason

class PlayerConverter {
    companion object {
        private val TAG = PlayerConverter::class.java.simpleName
        /**
         * True once more than 10 minutes (600,000 ms) have passed since updateAt; a record exactly
         * 10 minutes old still counts as fresh.
         */
        fun isStale(playerSeason: PlayerSeason) =
            System.currentTimeMillis() - playerSeason.updateAt > 10 * 60 * 1000

        /**
         * The perspective is always stored as "TPP", whatever the API player holds.
         */
        fun toPlayer(player: com.ixrirel.pubg.jjs.api.model.players.Player): Player {
            Log.d(TAG, "[BS] convertPlayer - $player")
            return Player(
                player.id,
                player.attributes.name,
                player.attributes.shardId,
                "TPP"
            )
        }

        /**
         * The !! on the player and season ids throws if the API omits either one. When any mode
         * has rounds, all six mode stats are copied and each mode's match ids keep the API's
         * order.
         */
        fun toPlayerSeason(playerSeason: com.ixrirel.pubg.jjs.api.model.players.season.PlayerSeason, pRegion: String): PlayerSeason = if (StatsFormatter.hasNoRounds(playerSeason)) {
            PlayerSeason(
                playerSeason.relationships.player.data.id!!,
                pRegion,
                playerSeason.relationships.season.data.id!!,
                System.currentTimeMillis(),
                true
            )
        } else {
            PlayerSeason(
                playerSeason.relationships.player.data.id!!,
                pRegion,
                playerSeason.relationships.season.data.id!!,
                System.currentTimeMillis(),
                false,
                playerSeason.attributes.gameModeStats.solo,
                playerSeason.attributes.gameModeStats.duo,
                playerSeason.attributes.gameModeStats.squad,
                playerSeason.attributes.gameModeStats.solo_fpp,
                playerSeason.attributes.gameModeStats.duo_fpp,
                playerSeason.attributes.gameModeStats.squad_fpp,
                playerSeason.relationships.matchesSolo.data.map { it.id }.toList() as List<String>,
                playerSeason.relationships.matchesDuo.data.map { it.id }.toList() as List<String>,
                playerSeason.relationships.matchesSquad.data.map { it.id }.toList() as List<String>,
                playerSeason.relationships.matchesSoloFPP.data.map { it.id }.toList() as List<String>,
                playerSeason.relationships.matchesDuoFPP.data.map { it.id }.toList() as List<String>,
                playerSeason.relationships.matchesSquadFPP.data.map { it.id }.toList() as List<String>
            )
        }
    }
}
