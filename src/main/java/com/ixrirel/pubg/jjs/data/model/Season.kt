/*
 * Holds a season's id, name, platform, current and off-season flags, and its updatedAt value.
 */
package com.ixrirel.pubg.jjs.data.model

data class Season(
    var id: String = "",
    var name: String = "",
    var platform: String = "",
    var isCurrentSeason: Boolean = false,
    var isOffSeason: Boolean = false,
    var updatedAt: Long = 0
)
