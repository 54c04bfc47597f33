/*
 * Links the match list screen to its loader: the view starts loading through Presenter.loadMatches
 * and stops it with unsubscribe, and it receives results through the MatchesView callbacks.
 */
package com.ixrirel.pubg.jjs.ui.stat.matches

import com.ixrirel.pubg.jjs.data.model.Match

interface MatchesContract {

    interface MatchesView {
        fun onMatchLoaded(match: Match)
        fun onLoadComplete()
        fun showEmptyState()
    }

    interface Presenter {
        fun loadMatches(
            region: String,
            seasonId: String,
            fpp: Boolean,
            gameMode: String,
            matches: List<String>
        )

        fun unsubscribe()
    }
}
