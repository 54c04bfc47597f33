/*
 * Checks that a failed player search with no error detail from the API shows the generic "Player
 * not found" message. errorShownFor connects a real Room-backed PubgDataRepository and
 * SearchPresenter to two proxies. One is an API whose every call fails, and the other is a view
 * that records each message passed to enableError with VISIBLE. It waits for a message and then
 * requires exactly one. Room is reset after each test, so the player inserted here does not carry
 * over into other tests.
 */
package com.ixrirel.pubg.jjs.ui.recentsearch

import android.view.View
import com.ixrirel.pubg.jjs.analytics.Analytics
import com.ixrirel.pubg.jjs.api.PubgService
import com.ixrirel.pubg.jjs.awaitUntil
import com.ixrirel.pubg.jjs.data.model.Player
import com.ixrirel.pubg.jjs.data.source.PubgDataRepository
import com.ixrirel.pubg.jjs.data.source.firestore.FirestorePlayerSource
import com.ixrirel.pubg.jjs.data.source.firestore.FirestoreSeasonSource
import com.ixrirel.pubg.jjs.data.source.local.db.PubgDatabase
import com.ixrirel.pubg.jjs.io
import com.ixrirel.pubg.jjs.resetDatabase
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Proxy
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class SearchPresenterTest {
    @After
    fun tearDown() = resetDatabase()

    @Test
    fun errorsWithoutAnApiDetailShowNotFound() {
        assertEquals("Player not found", errorShownFor(IOException("connection refused")))
        // A 500 with an empty body and a 502 with a plain-text body both lack an API error detail,
        // so each must give the same text as a network failure.
        assertEquals("Player not found", errorShownFor(HttpException(Response.error<Any>(500, ResponseBody.create(null, "")))))
        assertEquals("Player not found", errorShownFor(HttpException(Response.error<Any>(502, ResponseBody.create(null, "Bad Gateway")))))
        // A player found in Room whose season request fails.
        io { PubgDatabase.getDatabase(RuntimeEnvironment.getApplication()).getPlayerDao().insert(Player("account.known", "Known", "steam", "TPP")) }
        assertEquals("Player not found", errorShownFor(IOException("connection refused"), "Known"))
    }

    /** Searches [name] (by default found neither in Room nor in Firestore), with an API that fails with [error]. */
    private fun errorShownFor(error: Throwable, name: String = "Ghost"): String? {
        val context = RuntimeEnvironment.getApplication()
        val db = PubgDatabase.getDatabase(context)
        // Every PubgService method answers with a Single that fails with [error], whatever its
        // arguments, so each request the repository makes fails the same way.
        val api = proxy(PubgService::class.java) { _, _ -> Single.error<Any>(error) }
        val shown = mutableListOf<String?>()
        // Only calls that make the error visible are recorded, and every view call returns null.
        val view = proxy(RecentSearchContract.View::class.java) { name, args ->
            if (name == "enableError" && args!![0] == View.VISIBLE) shown += args[1] as String?
            null
        }
        val repository = PubgDataRepository(context.getSharedPreferences("pubg_pref", 0), db.getSeasonDao(),
            FirestoreSeasonSource(), db.getPlayerDao(), db.getPlayerSeasonDao(), FirestorePlayerSource(), api,
            Analytics.getInstance())
        SearchPresenter(context, view, db.getRecentSearchDao(), db.getFavoritePlayerDao(), repository)
            .searchPlayer("steam", "division.bro.official.2026-12", name)
        // single() fails the test if the error was shown more than once by the time the wait ends,
        // not only when it was never shown.
        awaitUntil { shown.isNotEmpty() }
        return shown.single()
    }

    /**
     * Builds a java.lang.reflect.Proxy for the interface [type] that passes each call to [answer]
     * with the method name and arguments. The arguments are null for a method that takes none.
     */
    private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args) })
}
