/*
 * Runs the favorites screen's database work with RxJava: reads and deletes run on the io
 * scheduler, and every subscription goes into one CompositeDisposable that unsubscribe clears.
 * Only loads report back to the view, on the main thread. Deletes finish without telling the view.
 */
package com.ixrirel.pubg.jjs.ui.favorites

import android.util.Log
import com.ixrirel.pubg.jjs.data.source.local.db.PubgDatabase
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FavoritesPresenterImpl(private val mView: FavoritesContract.FavoritesView, private val mPubgDatabase: PubgDatabase) : FavoritesContract.FavoritesPresenter {
    private val tag = FavoritesPresenterImpl::class.java.simpleName
    private val disposables = CompositeDisposable()

    override fun unsubscribe() {
        Log.d(tag, "[BS] unsubscribe: ${disposables.size()}")
        // clear() rather than dispose() so the composite can be reused on the next load
        disposables.clear()
    }

    /**
     * Both an empty result and a failed query lead to showEmptyState, so the list is shown only
     * when there is at least one player.
     */
    override fun loadFavoritePlayers() {
        disposables.add(mPubgDatabase.getFavoritePlayerDao().getFavoritePlayers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d(tag, "[BS] getFavoritePlayers - success: ${it.size}")

                if (it.isEmpty()) {
                    mView.showEmptyState()
                } else {
                    // This runs on the main thread because of observeOn, so the view may touch its
                    // widgets here.
                    mView.showFavoritePlayers(it)
                }
            }, {
                Log.e(tag, "[BS] getFavoritePlayers - failed: ${it.message}")
                it.printStackTrace()

                mView.showEmptyState()
            }))
    }

    /**
     * Has no observeOn and no callbacks, so neither success nor failure reaches the view.
     */
    override fun deleteFavoritePlayer(id: String) {
        disposables.add(Completable.fromCallable { mPubgDatabase.getFavoritePlayerDao().deleteFavoritePlayer(id) }
            .subscribeOn(Schedulers.io())
            .subscribe())
    }

    /**
     * Works like deleteFavoritePlayer but clears every stored favorite in one DAO call, and it is
     * also added to the composite so unsubscribe can cancel it.
     */
    override fun deleteAllFavoritePlayers() {
        disposables.add(Completable.fromCallable { mPubgDatabase.getFavoritePlayerDao().deleteAllFavoritePlayers() }
            .subscribeOn(Schedulers.io())
            .subscribe())
    }
}
