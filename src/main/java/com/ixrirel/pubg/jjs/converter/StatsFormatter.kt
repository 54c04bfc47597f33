/*
 * Formats player and match statistics for display and answers small yes/no questions about season
 * stats. Numbers go through formatNumber, which groups digits for the default locale, and
 * formatWithSuffix or setFormattedText append a unit. Values that are not numbers are printed as
 * they are.
 */
package com.ixrirel.pubg.jjs.converter

import android.widget.TextView
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.api.model.players.season.GameModeStat
import com.ixrirel.pubg.jjs.api.model.players.season.PlayerSeason
import com.ixrirel.pubg.jjs.data.model.Roster
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date

class StatsFormatter {
    companion object {
        private val TAG = StatsFormatter::class.java.simpleName

        fun setFormattedText(textView: TextView, value: Any, suffix: String = "") {
            textView.text = "${if (value is Number) formatNumber(value) else value}$suffix"
        }

        /**
         * True only when all six modes report zero rounds played; PlayerConverter uses this to
         * store a season without stats.
         */
        fun hasNoRounds(playerSeason: PlayerSeason) =
            playerSeason.attributes.gameModeStats.solo.roundsPlayed == 0
                    && playerSeason.attributes.gameModeStats.duo.roundsPlayed == 0
                    && playerSeason.attributes.gameModeStats.squad.roundsPlayed == 0
                    && playerSeason.attributes.gameModeStats.solo_fpp.roundsPlayed == 0
                    && playerSeason.attributes.gameModeStats.duo_fpp.roundsPlayed == 0
                    && playerSeason.attributes.gameModeStats.squad_fpp.roundsPlayed == 0

        fun isRankEmpty(stat: GameModeStat): Boolean = stat.roundsPlayed == 0

        // Numbers are truncated to whole values before formatting
        fun formatNumber(value: Number): String = NumberFormat.getNumberInstance().format(value.toInt())!!


        /**
         * rawDate is epoch milliseconds, shown in the device's default time zone.
         */
        fun formatDateTime(rawDate: Long): String = SimpleDateFormat(
            "yyyy-MM-dd HH:mm"
        ).format(Date(rawDate))

        fun formatWithSuffix(value: Any, suffix: String) = "${if (value is Number) formatNumber(value) else value}$suffix"

        /**
         * Zero kills give "0%" instead of dividing by zero; 3 headshots out of 7 kills gives
         * 42.85..., truncated to "42%".
         */
        fun formatHeadshotRatio(roster: Roster) = formatWithSuffix(if (roster.kills == 0) {
            0
        } else {
            (roster.headshotKills.toDouble() / roster.kills) * 100
        }, "%")

        /**
         * Digits are truncated and grouped, e.g. 1234.7 shows as "1,234m" in an English locale.
         */
        fun formatDistance(d: Double) = "${formatNumber(d)}m"

        /**
         * Seconds become whole minutes with the remainder dropped: 359.9 becomes 359 and then 5,
         * shown as "5m". The value is passed as a String, so digit grouping is skipped.
         */
        fun formatTime(d: Double) = formatWithSuffix((d.toInt() / 60).toString(), "m")

        /**
         * Only the first character decides the icon: '0' through '7' run from bronze up to
         * grandmaster, so a title starting with '3' gives platinum. An empty title or any other
         * leading character shows unranked.
         */
        fun getRankIconById(rankPointsTitle: String): Int {
            if (rankPointsTitle.isEmpty()) { return R.drawable.rank_icon_unranked }
            return when (rankPointsTitle[0]) {
                '0' -> R.drawable.rank_icon_01_bronze
                '1' -> R.drawable.rank_icon_02_silver
                '2' -> R.drawable.rank_icon_03_gold
                '3' -> R.drawable.rank_icon_04_platinum
                '4' -> R.drawable.rank_icon_05_diamond
                '5' -> R.drawable.rank_icon_06_elite
                '6' -> R.drawable.rank_icon_07_master
                '7' -> R.drawable.rank_icon_08_grandmaster
                else -> R.drawable.rank_icon_unranked
            }
        }
    }
}
