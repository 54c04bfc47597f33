package com.ixrirel.pubg.jjs.ui.adapters

import com.ixrirel.pubg.jjs.data.model.Match

interface MatchClickListener {
    /**
     * Reports the tapped match together with the id of the player whose rows the list shows.
     */
    fun onMatchClick(match: Match, playerId: String)
}
