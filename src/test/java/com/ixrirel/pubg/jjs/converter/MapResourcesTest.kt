/*
 * Checks the String extensions that turn API map ids into display names and map names into icon
 * and thumbnail drawables. Each case maps a whole list and compares it with the expected list.
 */
package com.ixrirel.pubg.jjs.converter

import com.ixrirel.pubg.jjs.R
import org.junit.Assert.assertEquals
import org.junit.Test

class MapResourcesTest {
    @Test
    fun apiMapIdsBecomeDisplayNames() {
        // An empty id also yields Vikendi, so unmatched input falls back to that map.
        assertEquals(listOf("Erangel", "Miramar", "Sanhok", "Vikendi", "Vikendi"),
                listOf("Erangel_Main", "Desert_Main", "Savage_Main", "DihorOtok_Main", "").map { it.getMapName() })
    }

    @Test
    fun mapNamesPickTheirIconAndThumbnail() {
        // Lower-case erangel gets the Vikendi drawables, so name matching is case-sensitive and
        // any unmatched name shares the Vikendi fallback.
        val names = listOf("Erangel", "Miramar", "Sanhok", "Vikendi", "erangel")
        assertEquals(listOf(R.drawable.map_erangel, R.drawable.map_miramar, R.drawable.map_sanhok, R.drawable.map_vikendi, R.drawable.map_vikendi),
                names.map { it.getMapIconRes() })
        assertEquals(listOf(R.drawable.map_thumbnail_erangel, R.drawable.map_thumbnail_miramar, R.drawable.map_thumbnail_sanhok,
                R.drawable.map_thumbnail_vikendi, R.drawable.map_thumbnail_vikendi),
                names.map { it.getMapThumbnailRes() })
    }
}
