/*
 * Declares the stats API endpoints as a Retrofit interface and builds the client that serves them.
 * create() wraps an OkHttp client whose interceptor adds a bearer Authorization header to every
 * request. Retrofit then resolves each relative path against the base URL, parses the body with
 * Gson and returns it as an RxJava 2 Single or Observable. Every endpoint sends the JSON:API
 * Accept header.
 */
package com.ixrirel.pubg.jjs.api

import com.ixrirel.pubg.jjs.api.model.matches.MatchResponse
import com.ixrirel.pubg.jjs.api.model.players.PlayerList
import com.ixrirel.pubg.jjs.api.model.players.season.PlayerSeasonWrapper
import com.ixrirel.pubg.jjs.api.model.seasons.SeasonsResponse
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The stats API. Its address and key are the system properties pubg.api.url and pubg.api.key.
 */
interface PubgService {
    /**
     * No request is made until the Single is subscribed; it then emits the parsed body or an
     * error.
     */
    @Headers(ACCEPT)
    @GET("shards/{platform}/players")
    fun getPlayers(@Path("platform") platform: String, @Query("filter[playerNames]") playerName: String): Single<PlayerList>

    @Headers(ACCEPT)
    @GET("shards/{platform}/players/{playerId}/seasons/{seasonId}")
    fun getPlayerSeason(@Path("platform") platform: String, @Path("playerId") playerId: String,
                        @Path("seasonId") seasonId: String): Single<PlayerSeasonWrapper>

    @Headers(ACCEPT)
    @GET("shards/{platform}/seasons")
    fun getSeasons(@Path("platform") platform: String): Single<SeasonsResponse>

    @Headers(ACCEPT)
    @GET("shards/{region}/matches/{matchId}")
    fun getMatch(@Path("region") region: String, @Path("matchId") matchId: String): Observable<MatchResponse>

    companion object {
        // Must be a compile-time constant so that the @Headers annotations can use it.
        private const val ACCEPT = "Accept: application/vnd.api+json"

        fun create(): PubgService {
            // Read once here, so changing the property later has no effect on a client that was
            // already created.
            val key = System.getProperty("pubg.api.key", "")
            val client = OkHttpClient.Builder()
                .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $key").build()) }
                .build()
            return Retrofit.Builder()
                .baseUrl(System.getProperty("pubg.api.url", "https://api.pubg.com/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(PubgService::class.java)
        }
    }
}
