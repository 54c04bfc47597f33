/*
 * Links a player to an Asset and to matches held as CommonPairData.
 */
package com.ixrirel.pubg.jjs.api.model.players

import com.ixrirel.pubg.jjs.api.model.CommonPairData

data class Relationships(
    var assets: Asset,
    var matches: CommonPairData
)
