package com.ixrirel.pubg.jjs.ui.adapters

import com.ixrirel.pubg.jjs.data.model.Match

interface MatchClickListener {
    /**
     * Reports the tapped match together with a player name.
     */
    fun onMatchClick(match: Match, playerName: String)
}
