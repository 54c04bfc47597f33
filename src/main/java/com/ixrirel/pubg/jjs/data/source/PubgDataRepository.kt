/*
 * Reads players, player seasons and season lists through up to three tiers: the local DAO, then
 * Firestore, then PubgService. A tier is tried when the one before it errors. For player seasons
 * and seasons, it is also tried when the data is judged stale by PlayerConverter.isStale or
 * needsRefresh. Results found in a lower tier are written back: Firestore hits go into the DAO,
 * and API hits go into both Firestore and the DAO. Every API fallback logs an analytics event, and
 * the chosen platform is kept apart in SharedPreferences.
 */
package com.ixrirel.pubg.jjs.data.source

import android.content.SharedPreferences
import com.ixrirel.pubg.jjs.analytics.Analytics
import com.ixrirel.pubg.jjs.api.PubgService
import com.ixrirel.pubg.jjs.converter.PlayerConverter
import com.ixrirel.pubg.jjs.converter.needsRefresh
import com.ixrirel.pubg.jjs.converter.toSeasons
import com.ixrirel.pubg.jjs.data.model.Player
import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import com.ixrirel.pubg.jjs.data.model.Season
import com.ixrirel.pubg.jjs.data.source.firestore.FirestorePlayerSource
import com.ixrirel.pubg.jjs.data.source.firestore.FirestoreSeasonSource
import com.ixrirel.pubg.jjs.data.source.local.db.dao.PlayerDao
import com.ixrirel.pubg.jjs.data.source.local.db.dao.PlayerSeasonDao
import com.ixrirel.pubg.jjs.data.source.local.db.dao.SeasonDao
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.debug

/**
 * All collaborators are injected, and the class keeps no other state, so each call builds a fresh
 * reactive chain.
 */
class PubgDataRepository(
    private val pref: SharedPreferences,
    private val seasonDao: SeasonDao,
    private val seasonFirebaseDataSource: FirestoreSeasonSource,
    private val playerDao: PlayerDao,
    private val playerSeasonDao: PlayerSeasonDao,
    private val playersFirebaseDataSource: FirestorePlayerSource,
    private val pubgService: PubgService,
    private val analyticsManager: Analytics
) : AnkoLogger {

    ///////////////////////////////////////////////////////////////////////////
    // Shared Prefs
    ///////////////////////////////////////////////////////////////////////////

    fun getPlatform(): String? {
        // Returns null until setPlatform has stored a value under this key.
        return pref.getString("pref_key_platform", null)
    }

    fun setPlatform(platform: String?) {
        val edit = pref.edit()
        // Under SharedPreferences rules a null platform removes the key, so getPlatform returns
        // null again; apply writes asynchronously.
        edit.putString("pref_key_platform", platform)
        edit.apply()
    }


    ///////////////////////////////////////////////////////////////////////////
    // Players (local -> firebase -> api)
    ///////////////////////////////////////////////////////////////////////////

    fun getPlayerByName(platform: String, playerName: String): Single<Player> {
        debug("[BS] getPlayerByName - $platform, $playerName")
        // A local hit is returned as it is, with no staleness check, unlike getPlayerSeason; any
        // local error moves the lookup to Firestore.
        return playerDao.getPlayer(playerName)
            .onErrorResumeNext {
                debug("[BS] getPlayerByName(local) - failed: ${it.message}")
                // observeOn switches to the io scheduler before doOnSuccess, so the DAO insert of
                // the Firestore result runs there.
                playersFirebaseDataSource.getPlayerByName(platform, playerName)
                    .observeOn(Schedulers.io())
                    .doOnSuccess {
                        debug("[BS] getPlayerByName(firebase) - success")
                        playerDao.insert(it)
                    }
                    .onErrorResumeNext {
                        debug("[BS] getPlayerByName(firebase) - failed: ${it.message}")
                        // Reached on any Firestore error; the event is logged before the API
                        // request is built.
                        analyticsManager.logEvent(
                            "event_api",
                            "key_player_name",
                            playerName
                        )
                        debug("[BS] getPlayer - platform: $platform, playerName: $playerName")
                        // Only the first element of data becomes the Player, so an empty list
                        // makes the map throw and fails the Single. The doOnSuccess below comes
                        // before the trailing observeOn, so its writes run on whatever thread the
                        // service emits on.
                        pubgService.getPlayers(platform, playerName)
                            .map { PlayerConverter.toPlayer(it.data[0]) }
                            .doOnSuccess {
                                debug("[BS] getPlayerByName(api) - success: ${Thread
                                    .currentThread().name}")
                                // Caching the API result in Firestore and locally lets later
                                // lookups stop at an earlier tier.
                                playersFirebaseDataSource.savePlayer(platform, it)
                                playerDao.insert(it)
                            }
                            .observeOn(Schedulers.io())
                    }
            }
    }

    fun getPlayerSeason(
        platform: String,
        playerId: String,
        seasonId: String
    ): Single<PlayerSeason> {
        debug("[BS] getPlayerSeason - $platform, $playerId, $seasonId")
        // The empty doOnSuccess has no effect. A stale local row falls through to Firestore, while
        // a fresh one is returned unchanged.
        return playerSeasonDao.getPlayerSeason(playerId, seasonId)
            .doOnSuccess {
            }
            .flatMap { playerSeason ->
                if (PlayerConverter.isStale(playerSeason)) {
                    debug("[BS] getPlayerSeason(local) - old!")
                    fetchPlayerSeasonFromFirebase(platform, playerId, seasonId)
                } else {
                    debug("[BS] getPlayerSeason(local) - latest!")
                    Single.just(playerSeason)
                }
            }
            .onErrorResumeNext {
                // Errors from the stale-branch fetch inside the flatMap above also land here and
                // run fetchPlayerSeasonFromFirebase a second time.
                debug("[BS] getPlayerSeason(local) - failed: ${it.message}")
                fetchPlayerSeasonFromFirebase(platform, playerId, seasonId)
            }
    }

    private fun fetchPlayerSeasonFromFirebase(
        platform: String,
        playerId: String,
        seasonId: String
    ): Single<PlayerSeason> {
        return playersFirebaseDataSource.getPlayerSeason(platform, playerId, seasonId)
            .observeOn(Schedulers.io())
            .flatMap { playerSeason ->
                debug("[BS] getPlayerSeason(firebase) - success")
                // The Firestore copy is stored locally before the staleness check, so even a stale
                // copy replaces the local row until the API answers.
                playerSeasonDao.insert(playerSeason)
                if (PlayerConverter.isStale(playerSeason)) {
                    debug("[BS] getPlayerSeason(firebase) - old!")
                    fetchPlayerSeasonFromApi(platform, playerId, seasonId)
                } else {
                    Single.just(playerSeason)
                }
            }
            .onErrorResumeNext {
                debug("[BS] getPlayerSeason(firebase) - failed: ${it.message}")
                // Errors from the stale-branch API call inside the flatMap also land here, which
                // repeats the API request once.
                fetchPlayerSeasonFromApi(platform, playerId, seasonId)
            }
    }

    private fun fetchPlayerSeasonFromApi(
        platform: String,
        playerId: String,
        seasonId: String
    ): Single<PlayerSeason> {
        // Logged as soon as this method builds the chain, ahead of subscription.
        analyticsManager.logEvent(
            "event_api",
            "key_player_season",
            playerId
        )
        // toPlayerSeason receives the platform along with the response data. subscribeOn places
        // the request's subscription on the io scheduler.
        return pubgService.getPlayerSeason(platform, playerId, seasonId)
            .map { PlayerConverter.toPlayerSeason(it.data, platform) }
            .doOnSuccess {
                debug("[BS] getPlayerSeason(api) - success")
                // Firestore is written first and then the DAO, both inside doOnSuccess, before the
                // value reaches subscribers.
                playersFirebaseDataSource.savePlayerSeason(platform, playerId, seasonId, it)
                playerSeasonDao.insert(it)
            }
            .subscribeOn(Schedulers.io())
    }


    ///////////////////////////////////////////////////////////////////////////
    // Seasons (local -> firebase -> api)
    ///////////////////////////////////////////////////////////////////////////

    fun getSeasons(platform: String): Single<List<Season>> {
        // Uses the same freshness rule as player seasons, but judged on the whole list through
        // needsRefresh.
        return seasonDao.getSeasons(platform)
            .flatMap { seasons ->
                if (seasons.needsRefresh()) {
                    debug("[BS][SEASON] getSeasons(local) - OLD!")
                    fetchSeasonsFromFirebase(platform)
                } else {
                    debug("[BS][SEASON] getSeasons(local) - LATEST!")
                    Single.just(seasons)
                }
            }
            .onErrorResumeNext {
                // Errors from the fetchSeasonsFromFirebase chain returned by the flatMap also
                // arrive here, which restarts the Firestore lookup.
                debug("[BS][SEASON] getSeasons(local) - failed: ${it.message}")
                fetchSeasonsFromFirebase(platform)
            }
    }

    private fun fetchSeasonsFromFirebase(platform: String): Single<List<Season>> {
        // Ids are sorted descending as strings, so "s10" and "s9" come out as "s9", "s10", because
        // '9' is greater than '1'. observeOn then moves the DAO insert onto io.
        return seasonFirebaseDataSource.getSeasons(platform)
            .map { it.sortedByDescending { season -> season.id } }
            .observeOn(Schedulers.io())
            .flatMap { seasons ->
                seasonDao.insert(*seasons.toTypedArray())
                // The list is saved locally before the check, even when the API result will
                // replace it.
                if (seasons.needsRefresh()) {
                    debug("[BS][SEASON] getSeasons(firebase) - OLD!")
                    fetchSeasonsFromApi(platform)
                } else {
                    debug("[BS][SEASON] getSeasons(firebase) - LATEST!")
                    Single.just(seasons)
                }
            }
            .onErrorResumeNext {
                debug("[BS][SEASON] getSeasons(firebase) - failed: ${it.message}")
                // Reached on Firestore errors and on errors from the stale-branch API call, so the
                // API may be queried twice.
                fetchSeasonsFromApi(platform)
            }
    }

    private fun fetchSeasonsFromApi(platform: String): Single<List<Season>> {
        analyticsManager.logEvent("event_api", "key_season", platform)
        // No sort is applied here, so the order is whatever toSeasons returns. The spread passes
        // the list as vararg arguments, and an empty list gives a call with none.
        return pubgService.getSeasons(platform)
            .map { it.toSeasons(platform) }
            .doOnSuccess {
                debug("[BS][SEASON] getSeasons(api) - success")
                seasonFirebaseDataSource.saveSeasons(platform, it)
                seasonDao.insert(*it.toTypedArray())
            }
            .subscribeOn(Schedulers.io())
    }
}
