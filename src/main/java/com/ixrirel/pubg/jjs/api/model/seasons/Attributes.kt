/*
 * Two flags that mark a season as current and as off-season.
 */
package com.ixrirel.pubg.jjs.api.model.seasons

data class Attributes(
    var isCurrentSeason : Boolean,
    var isOffseason : Boolean
)
