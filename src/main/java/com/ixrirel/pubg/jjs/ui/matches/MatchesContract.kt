/*
 * Pairs a presenter that loads a season's matches and is released by onDestroy with a view that
 * shows loading, each match or an error.
 */
package com.ixrirel.pubg.jjs.ui.matches

import com.ixrirel.pubg.jjs.data.model.Match
import com.ixrirel.pubg.jjs.data.model.PlayerSeason

interface MatchesContract {
    interface MatchesPresenter {
        fun loadMatches(season: PlayerSeason)

        fun onDestroy()
    }

    interface MatchesView {
        fun setLoadingVisibility(visibility: Int)

        fun showMatch(match: Match)

        fun showError()
    }
}
