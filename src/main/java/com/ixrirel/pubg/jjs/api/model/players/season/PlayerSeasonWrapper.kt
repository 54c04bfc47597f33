/*
 * Holds one PlayerSeason under data and, unlike its contents, is not Parcelable.
 */
package com.ixrirel.pubg.jjs.api.model.players.season

data class PlayerSeasonWrapper(
    var data: PlayerSeason
)
