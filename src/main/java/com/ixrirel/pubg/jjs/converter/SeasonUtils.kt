/*
 * Builds the season list from the seasons API response and decides when a cached list should be
 * fetched again. The check compares the newest season's name with the current year-month and its
 * stored timestamp with the clock.
 */
package com.ixrirel.pubg.jjs.converter

import android.util.Log
import com.ixrirel.pubg.jjs.api.model.seasons.SeasonsResponse
import com.ixrirel.pubg.jjs.data.model.Season
import java.util.Calendar

fun SeasonsResponse.toSeasons(platform: String): List<Season> = data
    .filter { !it.id.contains("pre") && !it.id.contains("beta") }
    .map {
        Season(
            it.id,
            getLastIdSegment(it.id),
            platform,
            it.attributes.isCurrentSeason,
            it.attributes.isOffseason,
            System.currentTimeMillis()
        )
    }
    .sortedByDescending { it.id }

/**
 * An empty list always refreshes and a newest season that is not current never does. Otherwise a
 * name equal to the current year-month keeps the list, and any other name refreshes only once the
 * entry is over one day (86,400,000 ms) old.
 */
fun List<Season>.needsRefresh(): Boolean {
    if (isEmpty()) { return true }
    val latest = this[0]
    if (!latest.isCurrentSeason) { return false }

    val currentYearMonth = getCurrentYearMonth()
    Log.d("Seasons", "[BS] currentYearMonth: $currentYearMonth")
    if (latest.name == currentYearMonth) { return false }

    Log.d("Seasons", "[BS] expire time: ${System.currentTimeMillis() - latest.updatedAt}")
    return System.currentTimeMillis() - latest.updatedAt > 1L * 24 * 60 * 60 * 1000
}

/**
 * Returns the text after the last dot, or the whole id when it has no dot.
 */
fun getLastIdSegment(id: String): String = id.split(".").last()

private fun getCurrentYearMonth(): String {
    return "${Calendar.getInstance().get(Calendar.YEAR)}-${String.format("%02d", Calendar.getInstance().get(
        Calendar.MONTH) + 1)}"
}
