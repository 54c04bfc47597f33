/*
 * Turns a match API response into the app's Match model with one Roster per participant, and
 * builds a table from a season's match ids to mode names. toMatch takes id, creation time and map
 * from the response data, then toRosters walks the included entries. Each participant entry is
 * joined to the roster entry whose participant relationships list its id, taking rank and team id
 * from that roster and every other stat from the participant. formatMatchTime converts the API's
 * UTC timestamp into local display text.
 */
package com.ixrirel.pubg.jjs.converter

import com.ixrirel.pubg.jjs.api.model.matches.MatchResponse
import com.ixrirel.pubg.jjs.api.model.matches.included.Included
import com.ixrirel.pubg.jjs.data.model.Match
import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import com.ixrirel.pubg.jjs.data.model.Roster
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class MatchConverter {
    companion object {

        /**
         * isFpp only sets the perspective field to "FPP" or leaves it empty; gameMode is stored
         * exactly as passed in.
         */
        fun toMatch(matchResponse: MatchResponse, region: String, seasonId: String, isFpp: Boolean, gameMode: String) =
            Match(
                matchResponse.data.id,
                region,
                seasonId,
                gameMode,
                if (isFpp) "FPP" else "",
                formatMatchTime(matchResponse.data.attributes.createdAt),
                matchResponse.data.attributes.mapName.getMapName(),
                toRosters(matchResponse)
            )

        private fun toRosters(response: MatchResponse): List<Roster> {
            val rosters = mutableListOf<Roster>()
            // Participants and rosters share the included list and are told apart only by their
            // type string.
            val participants = response.included.filter {
                it.type == "participant"
            }
            participants.forEach { participant ->
                val roster = response.included.filter { it.type == "roster" }
                // findRoster returns null when no roster lists this participant, and the !! below
                // then throws NullPointerException, failing the whole conversion.
                val ros = findRoster(roster, participant.id)
                val stats = participant.attributes.stats
                rosters.add(
                    Roster(
                        stats.playerId,
                        stats.name,
                        ros!!.attributes.stats.rank,
                        ros.attributes.stats.teamId,
                        stats.assists,
                        stats.boosts,
                        stats.damageDealt,
                        stats.DBNOs,
                        stats.deathType,
                        stats.headshotKills,
                        stats.heals,
                        stats.killPlace,
                        stats.killPoints,
                        stats.killPointsDelta,
                        stats.kills,
                        stats.killStreaks,
                        stats.lastKillPoints,
                        stats.lastWinPoints,
                        stats.longestKill,
                        stats.mostDamage,
                        stats.revives,
                        stats.rideDistance,
                        stats.roadKills,
                        stats.swimDistance,
                        stats.teamKills,
                        stats.timeSurvived,
                        stats.vehicleDestroys,
                        stats.walkDistance,
                        stats.weaponsAcquired,
                        stats.winPlace,
                        stats.winPoints,
                        stats.winPointsDelta
                    )
                )
            }
            return rosters
        }

        /**
         * Scans rosters in included order and returns the first one whose participant relationship
         * data contains the id, so a participant listed twice gets the earlier roster.
         */
        private fun findRoster(
            rosters: List<Included>,
            participantId: String
        ): Included? {
            rosters.forEach {
                it.relationships.participants.data.forEach { relation ->
                    if (relation.id == participantId) {
                        // Because forEach is inline, this return exits findRoster itself rather
                        // than just the lambda.
                        return it
                    }
                }
            }
            return null
        }

        /**
         * Parses the API timestamp as GMT and prints it in the device's default time zone without
         * seconds, e.g. a time of 14:07:33Z shows as 23:07 at UTC+9; text not in that shape makes
         * parse throw ParseException.
         */
        fun formatMatchTime(rawTime: String): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'"
            ).apply {
                // The quoted 'Z' in the pattern is plain text, not a zone, so without this the
                // input would be read as local time.
                timeZone = TimeZone.getTimeZone("GMT")
            }.parse(rawTime)
        )

        /**
         * A null season gives an empty map. Lists are applied in a fixed order, so an id found in
         * several lists keeps the last mode, e.g. an id in both matchesSolo and matchesSquadFPP
         * maps to "squad_fpp".
         */
        fun mapMatchModes(season: PlayerSeason?): Map<String, String> {
            return if (season == null) {
                mutableMapOf()
            } else {
                val mapMatchModes = mutableMapOf<String, String>()
                season.matchesSolo.forEach {
                    mapMatchModes[it] = "solo"
                }
                season.matchesDuo.forEach {
                    mapMatchModes[it] = "duo"
                }
                season.matchesSquad.forEach {
                    mapMatchModes[it] = "squad"
                }
                season.matchesSoloFPP.forEach {
                    mapMatchModes[it] = "solo_fpp"
                }
                season.matchesDuoFPP.forEach {
                    mapMatchModes[it] = "duo_fpp"
                }
                season.matchesSquadFPP.forEach {
                    mapMatchModes[it] = "squad_fpp"
                }
                mapMatchModes
            }
        }
    }
}
