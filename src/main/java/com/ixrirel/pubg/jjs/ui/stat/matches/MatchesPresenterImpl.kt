/*
 * Fetches each given match id from the service, converts each response into a Match tagged with
 * the region, season, mode and fpp flag, and hands it to the view. The requests are merged with
 * flatMap, so matches can reach the view in any order, not in the order of the ids. The
 * subscription is held in a CompositeDisposable so that unsubscribe can stop requests still in
 * flight.
 */
package com.ixrirel.pubg.jjs.ui.stat.matches

import com.ixrirel.pubg.jjs.analytics.Analytics
import com.ixrirel.pubg.jjs.api.PubgService
import com.ixrirel.pubg.jjs.api.model.matches.MatchResponse
import com.ixrirel.pubg.jjs.converter.MatchConverter
import com.ixrirel.pubg.jjs.data.model.Match
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.error
import org.jetbrains.anko.info

class MatchesPresenterImpl(
    private var view: MatchesContract.MatchesView,
    private val disposable: CompositeDisposable = CompositeDisposable(),
    private val mAnalyticsManager: Analytics
) : MatchesContract.Presenter,
    AnkoLogger {

    override fun loadMatches(
        region: String,
        seasonId: String,
        fpp: Boolean,
        gameMode: String,
        matches: List<String>
    ) {
        // With no ids there is nothing to request, so the view goes straight to its empty state
        // and no subscription is made.
        if (matches.isEmpty()) {
            view.showEmptyState()
            return
        }

        // The chain is subscribed on the IO scheduler and delivers results on the main thread, so
        // the view callbacks may touch views.
        disposable.add(
            Observable.fromIterable(matches)
                .flatMap(object : Function<String, Observable<Match>> {
                    override fun apply(it: String): Observable<Match> {
                        info("[BS][Match] getMatches: $it")
                        // One analytics event is logged for each match id, at the moment its
                        // request is built.
                        mAnalyticsManager.logEvent("event_api", "key_match", it)
                        // The map step runs on each response inside flatMap, so the view only ever
                        // receives converted Match objects.
                        return PubgService.create().getMatch(region, it)
                            .map(object : Function<MatchResponse, Match> {
                                override fun apply(match: MatchResponse): Match {
                                    return MatchConverter.toMatch(
                                        match,
                                        region,
                                        seasonId,
                                        fpp,
                                        gameMode
                                    )
                                }
                            })
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Match> {
                    override fun accept(it: Match) {
                        view.onMatchLoaded(it)
                    }
                },
                    object : Consumer<Throwable> {
                        // A single failed request ends the whole stream. Later matches are not
                        // delivered, onLoadComplete is not called, and the view switches to its
                        // empty state.
                        override fun accept(error: Throwable) {
                            error("[BS][Match] getMatches - failed: ${error.message}", error)
                            view.showEmptyState()
                        }
                    },
                    object : Action {
                        // Runs only after every request has completed, so onLoadComplete always
                        // follows the last onMatchLoaded.
                        override fun run() {
                            info("[BS][Match] getMatches - complete ")
                            view.onLoadComplete()
                        }
                    }
                )
        )
    }

    override fun unsubscribe() {
        info("[BS] unsubscribe - ${disposable.size()}")
        // clear disposes the pending requests but leaves the composite usable, so a later
        // loadMatches can add a new subscription.
        disposable.clear()
    }
}
