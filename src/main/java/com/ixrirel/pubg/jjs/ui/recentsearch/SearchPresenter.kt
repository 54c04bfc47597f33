/*
 * Runs the player search screen: it loads seasons and recent searches, looks a player up by name,
 * then fetches that player's season stats, records the search and manages favourites. Each request
 * runs on the io scheduler, and every subscription is added to the one shared CompositeDisposable,
 * so unsubscribe cancels all pending work at once. Search is a chain: searchPlayer, then on
 * success loadPlayerSeason, then on success saveRecentSearch; a failure in either network step
 * goes to handleError. Only the newest favourite lookup is kept live, through favoriteLookup.
 */
package com.ixrirel.pubg.jjs.ui.recentsearch

import android.content.Context
import android.view.View
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.analytics.Analytics
import com.ixrirel.pubg.jjs.api.model.errors.NotFoundPlayerError
import com.ixrirel.pubg.jjs.data.model.FavoritePlayer
import com.ixrirel.pubg.jjs.data.model.Player
import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import com.ixrirel.pubg.jjs.data.model.RecentSearch
import com.ixrirel.pubg.jjs.data.model.Season
import com.ixrirel.pubg.jjs.data.source.PubgDataRepository
import com.ixrirel.pubg.jjs.data.source.local.db.dao.FavoritePlayerDao
import com.ixrirel.pubg.jjs.data.source.local.db.dao.RecentSearchDao
import com.google.common.base.Optional
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.error
import org.jetbrains.anko.info
import retrofit2.HttpException

/**
 * Presenter Implementation For Search
 */
class SearchPresenter(private val context: Context,
                      private val view: RecentSearchContract.View,
                      private val recentSearchDao: RecentSearchDao,
                      private val favoritePlayersDao: FavoritePlayerDao,
                      private val pubgRepository: PubgDataRepository,
                      private val mAnalyticsManager: Analytics = Analytics.getInstance(),
                      private val disposable: CompositeDisposable = CompositeDisposable()) : RecentSearchContract.Presenter, AnkoLogger {

    /** The live favourite lookup of the player now shown; the next search drops it. */
    private var favoriteLookup: Disposable? = null

    /**
     * clear disposes every tracked subscription but leaves the container usable, so later calls
     * can still add new work to it.
     */
    override fun unsubscribe() {
        info("[BS] unsubscribe: " + disposable.size())
        disposable.clear()
    }

    override fun getPlatform(): String {
        // Falls back to the steam string until a platform has been stored; saveRecentSearch is
        // what stores it.
        return pubgRepository.getPlatform() ?: context.getString(R.string.steam)
    }

    override fun loadSeasons(platform: String) {

        info("[BS] getSeasons - platform: " + platform)
        // A failure is only logged and the view gets no callback, so whatever seasons it showed
        // before stay on screen.
        disposable.add(pubgRepository.getSeasons(platform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<List<Season>> {
                    override fun accept(seasons: List<Season>) {
                        view.showSeasons(seasons)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        error("[BS] getSeasons - failed: " + throwable.message,
                                throwable)
                    }
                }))
    }


    override fun loadRecentSearches() {

        disposable.add(recentSearchDao.getRecentSearches()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<List<RecentSearch>> {
                    override fun accept(recentSearches: List<RecentSearch>) {
                        // Keeps only the player names, in the order the DAO returns them; two
                        // stored entries give a list of two names.
                        view.showRecentSearches(
                                recentSearches.indices.map { recentSearches[it].playerName }.toList())
                    }
                }))
    }

    fun saveRecentSearch(recentSearch: String, platform: String) {
        // The platform is stored before the insert is queued, so getPlatform returns it even
        // if the insert fails. The entry is stamped with the time of this call.
        pubgRepository.setPlatform(platform)
        // There is no observeOn here, so the success log runs on an io thread, and the insert's
        // result is discarded.
        disposable.add(
                Single.fromCallable(Callable<Any> { recentSearchDao.insert(RecentSearch(recentSearch, System.currentTimeMillis())) })
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : Consumer<Any> {
                            override fun accept(integer: Any) {
                                info("[BS] saveCacheInfo - " + recentSearch)
                            }
                        }))
    }

    /**
     * Returns true at once whatever the outcome; the result reaches the screen only through the
     * view callbacks below.
     */
    override fun searchPlayer(platform: String,
                                seasonId: String,
                                playerName: String): Boolean {
        info("[BS] search - platform: " + platform + ", seasonId: " + seasonId + ", playerName: " + playerName)

        // Clear the previous search's error, stats, favourite box and matches button before the
        // request, so old results don't stay on screen while this one loads. The box stays hidden
        // until a player is found.
        view.showProgress(true)
        view.enableError(View.GONE)
        view.showStats(false)
        view.showFavoriteCheckBox(false)
        view.hideKeyboard()
        view.enableBtnMatches(View.INVISIBLE)

        // The lookup by name only yields the player's id; the stats come from a second request
        // started on success.
        disposable.add(pubgRepository.getPlayerByName(platform, playerName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Player> {
                    override fun accept(player: Player) {
                        info("[BS] searchPlayer - success: " + player)
                        // The checkbox appears as soon as the player is found, even if the season
                        // request that follows fails.
                        view.showFavoriteCheckBox(true)
                        // The nested request is added to the same disposable, so unsubscribing
                        // before it ends also cancels the second step.
                        loadPlayerSeason(player.id, playerName, platform, seasonId)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        info("[BS] searchPlayer - failed: " + throwable.message)
                        // The analytics event carries the name exactly as typed, before the error
                        // text is chosen.
                        mAnalyticsManager.logEvent("event_search_failed",
                                "key_player_name",
                                playerName)
                        handleError(throwable)
                    }
                }))


        return true
    }

    override fun removeRecentSearch(recentSearch: String) {

        // Entries are deleted by player name, the same string that was stored by saveRecentSearch.
        disposable.add(
                Single.fromCallable(Callable<Any> { recentSearchDao.deleteRecentSearch(recentSearch) })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<Any> {
                            override fun accept(integer: Any) {
                                info("[BS] deleteRecentSearch - " + recentSearch)
                            }
                        }))


    }

    /**
     * Hides the progress indicator and picks the message: the not_found text by default, or the
     * server's own detail for an HTTP error.
     */
    private fun handleError(throwable: Throwable) {
        view.showProgress(false)
        var errorMsg = context.getString(R.string.not_found)
        // Errors that are not HttpException, such as a failed connection, keep the not_found text.
        if (throwable is HttpException) {
            val responseBody = throwable.response()!!.errorBody()!!
            val errorBody = responseBody.string()
            // Gson returns null for an empty body, and that case, like a body that is not JSON,
            // keeps the default message.
            val crashError = try {
                Gson().fromJson(errorBody, NotFoundPlayerError::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            // When the body parses, its first error's detail becomes the message; if the body has
            // no errors list, the message becomes null instead of the default.
            if (crashError != null) {
                val commonErrors = crashError.errors
                if (commonErrors != null) {
                    val commonError = commonErrors[0]
                    errorMsg = commonError?.detail
                } else {
                    errorMsg = null
                }
            }
        }

        // The message passed here may be null when the parsed body held no usable detail.
        view.enableError(View.VISIBLE, errorMsg)
    }

    override fun loadFavoritePlayer(playerId: String) {
        // Removing it from the CompositeDisposable also disposes it, so a slower lookup for a
        // player shown earlier can no longer change the checkbox.
        favoriteLookup?.let { disposable.remove(it) }
        disposable.add(favoritePlayersDao.getFavoritePlayer(playerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Optional<FavoritePlayer>> {
                    override fun accept(favoritePlayers: Optional<FavoritePlayer>) {
                        // A present row means the player is a favourite; an empty Optional shows
                        // the box unchecked.
                        view.showFavoritePlayer(favoritePlayers.isPresent)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        info("[BS] isFavoritePlayer - failed: " + throwable.message)
                        // A failed lookup is shown as not a favourite rather than left in its
                        // earlier state.
                        view.showFavoritePlayer(false)
                    }
                }).also { favoriteLookup = it })
    }

    override fun saveFavoritePlayer(playerId: String, playerName: String) {
        // The insert runs on an io thread, and the confirmation reaches the view on the main
        // thread only after it completes.
        disposable.add(Single.fromCallable(Callable<Any> { favoritePlayersDao.insert(
                FavoritePlayer(playerId, playerName)) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any> {
                    override fun accept(integer: Any) {
                        info("[BS] save favorite: " + playerName)
                        view.showFavoriteSaved()
                    }
                }))
    }

    override fun deleteFavoritePlayer(playerId: String) {
        // Deletes by player id, then tells the view on the main thread that the favourite was
        // removed.
        disposable.add(Single.fromCallable(Callable<Any> { favoritePlayersDao.deleteFavoritePlayer(playerId) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any> {
                    override fun accept(integer: Any) {
                        info("[BS] delete favorite")
                        view.showFavoriteRemoved()
                    }
                }))
    }

    /**
     * Second step of a search, reached only after the player was found; it needs the id from that
     * first response.
     */
    private fun loadPlayerSeason(playerId: String,
                                 playerName: String,
                                 platform: String,
                                 seasonId: String) {
        /**
         * get player season
         */
        disposable.add(pubgRepository.getPlayerSeason(platform, playerId, seasonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<PlayerSeason> {
                    override fun accept(season: PlayerSeason) {
                        info("[BS] getPlayerSeason - success: " + season)
                        // The matches button gets the id and platform so it can open that player's
                        // matches; it stays invisible until stats arrive.
                        view.enableBtnMatches(View.VISIBLE, playerId, platform)
                        view.showPlayerSeason(season)
                        mAnalyticsManager.logEvent("event_search",
                                "key_player_id",
                                playerName)
                        // The search is recorded only once stats have loaded, so names that fail
                        // to resolve are never saved, and the platform is stored as well.
                        saveRecentSearch(playerName, platform)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        error("[BS] getPlayerSeason - failed: " + throwable.message)
                        throwable.printStackTrace()
                        // Shares the error path of the first step, so a failed season request
                        // hides the progress and shows a message the same way.
                        handleError(throwable)
                    }
                }))

    }
}
