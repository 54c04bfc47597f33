/*
 * Loads the matches of a player season and feeds them one by one to the view. loadMatches shows
 * the loading indicator and requests each match id from mapMatchModes in parallel. It converts
 * each response with toMatch and passes it to showMatch on the main thread, and completion hides
 * the indicator. Subscriptions are held in disposable until onDestroy clears them.
 */
package com.ixrirel.pubg.jjs.ui.matches

import android.view.View
import com.ixrirel.pubg.jjs.analytics.Analytics
import com.ixrirel.pubg.jjs.api.PubgService
import com.ixrirel.pubg.jjs.converter.MatchConverter
import com.ixrirel.pubg.jjs.data.model.Match
import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.error
import org.jetbrains.anko.info

class MatchesPresenterImpl(private val mView: MatchesContract.MatchesView,
                           private val mPubgService: PubgService,
                           private val mAnalyticsManager: Analytics,
                           private val disposable: CompositeDisposable = CompositeDisposable()
) : MatchesContract.MatchesPresenter, AnkoLogger {
    /**
     * clear disposes the pending requests but leaves the container usable for a later loadMatches.
     */
    override fun onDestroy() {
        disposable.clear()
    }

    override fun loadMatches(playerSeason: PlayerSeason) {
        mView.setLoadingVisibility(View.VISIBLE)
        val matchList = mutableListOf<Match>()
        // One getMatch request is made per key. The entry's value goes to toMatch with that
        // response.
        val matchIdMap = MatchConverter.mapMatchModes(playerSeason)

        // flatMap merges the per-match requests, so matches reach showMatch in the order the
        // responses arrive, not in the order of the keys.
        disposable.add(
            Observable.fromIterable(matchIdMap.entries)
                .flatMap { entry ->
                    mAnalyticsManager.logEvent("event_api", "key_match", entry.key)
                    mPubgService.getMatch(playerSeason.region, entry.key)
                        .map { response -> MatchConverter.toMatch(response, playerSeason.region, playerSeason.seasonId, false, entry.value) }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    matchList.add(it)
                    mView.showMatch(it)
                },
                {
                    // An error ends the whole stream, so the completion callback does not run and
                    // later matches are not shown.
                    error("[BS][Match] getMatches - failed: ${it.message}", it)
                    //error state 처리
                    mView.showError()
                },
                {
                    info("[BS][Match] getMatches - complete")
                    mView.setLoadingVisibility(View.GONE)
                }
                ))
    }
}
