/*
 * Runs the screen's database work on the IO scheduler and hands load results back to the view on
 * the main thread. Every subscription goes into one CompositeDisposable, which unsubscribe clears
 * so the fragment can stop all pending work on pause.
 */
package com.ixrirel.pubg.jjs.ui.search.recent

import android.util.Log
import com.ixrirel.pubg.jjs.data.source.local.db.PubgDatabase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RecentSearchesPresenterImpl(
        private val view: RecentSearchesContract.RecentSearchesView,
        private val database: PubgDatabase
) : RecentSearchesContract.RecentSearchesPresenter {

    private val tag = RecentSearchesPresenterImpl::class.java.simpleName
    private val disposables = CompositeDisposable()

    override fun unsubscribe() {
        Log.d(tag, "[BS] unsubscribe - ${disposables.size()}")

        // Unlike dispose, clear leaves the composite usable, so the next loadRecentSearches after
        // a resume can still add to it.
        disposables.clear()
    }

    override fun deleteRecentSearch(playerName: String) {
        // There is no observeOn and no result handler, so the view is never told when the delete
        // finishes.
        disposables.add(Single.fromCallable { database.getRecentSearchDao().deleteRecentSearch(playerName) }
                .subscribeOn(Schedulers.io())
                .subscribe())
    }

    override fun deleteAllRecentSearches() {
        disposables.add(Single.fromCallable { database.getRecentSearchDao().deleteAllRecentSearches() }
                .subscribeOn(Schedulers.io())
                .subscribe())
    }

    override fun loadRecentSearches() {
        disposables.add(database.getRecentSearchDao().getRecentSearches()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ recentSearches ->
                    if (recentSearches.isEmpty()) {
                        view.showEmptyState()
                    } else {
                        view.showRecentSearches(recentSearches)
                    }
                }, {
                    view.showEmptyState()
                }))
    }
}
