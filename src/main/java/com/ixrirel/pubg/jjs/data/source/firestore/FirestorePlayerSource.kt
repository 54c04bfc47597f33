/*
 * Reads and writes player documents and per-season player stats under platforms/{platform}/players
 * in Firestore. Each read wraps a one-shot Firestore request in an RxJava Single that emits from
 * the task's completion listener, so the request starts on subscription and runs again for every
 * subscriber. Writes return at once and only log when the task completes, whether it succeeded or
 * failed. Season stats live in a playerSeasons subcollection of the player document, keyed by
 * seasonId, and getPlayerSeason and savePlayerSeason build the same path.
 */
package com.ixrirel.pubg.jjs.data.source.firestore

import com.ixrirel.pubg.jjs.data.exception.PlayerNotExistException
import com.ixrirel.pubg.jjs.data.exception.PlayerSeasonNotExistException
import com.ixrirel.pubg.jjs.data.model.Player
import com.ixrirel.pubg.jjs.data.model.PlayerSeason
import com.google.firebase.firestore.FirebaseFirestore
import io.reactivex.Single
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.debug

class FirestorePlayerSource internal constructor(private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()) : AnkoLogger {

    /**
     * Matches on the playerName field rather than the document id, so if several documents share a
     * name, only the first one in the result is emitted.
     */
    fun getPlayerByName(platform: String, playerName: String): Single<Player> {
        debug("[BS] getPlayerByName(firebase)")
        return Single.create<Player> { emitter ->
            firestore.collection("platforms").document(platform)
                    .collection("players")
                    .whereEqualTo("playerName", playerName)
                    .get()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful && !task.result!!.isEmpty) {
                            val value = task.result!!.documents[0].toObject(Player::class.java)!!
                            emitter.onSuccess(value)
                        } else {
                            // A failed query passes on its own exception; a query with no match
                            // gives PlayerNotExistException.
                            emitter.onError(task.exception ?: PlayerNotExistException())
                        }
                    }
        }
    }

    /**
     * Reads one document by its full path; region takes the same place as the platform argument of
     * savePlayerSeason, so both must use the same platform id to meet.
     */
    fun getPlayerSeason(region: String, playerId: String, seasonId: String): Single<PlayerSeason> {
        return Single.create<PlayerSeason> { emitter ->
            firestore.collection("platforms").document(region)
                    .collection("players").document(playerId).collection("playerSeasons").document(seasonId).get()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful && task.result!!.exists()) {
                            emitter.onSuccess(task.result!!.toObject(PlayerSeason::class.java)!!)
                        } else {
                            // A failed read passes on its own exception; a missing document gives
                            // PlayerSeasonNotExistException.
                            emitter.onError(task.exception ?: PlayerSeasonNotExistException())
                        }
                    }
        }
    }

    /**
     * The document id is player.id, and set replaces the whole document, so saving the same player
     * again overwrites the earlier fields.
     */
    fun savePlayer(region: String, player: Player) {
        firestore.collection("platforms").document(region)
                .collection("players").document(player.id).set(player)
                .addOnCompleteListener { debug("[BS] savePlayer(firebase) - complete") }
    }

    /**
     * A seasonId that already exists under this player has its document replaced, not merged.
     */
    fun savePlayerSeason(platform: String, playerId: String, seasonId: String, playerSeason: PlayerSeason) {
        firestore.collection("platforms").document(platform).collection("players").document(playerId).collection("playerSeasons").document(seasonId).set(playerSeason)
                .addOnCompleteListener { debug("[BS] savePlayerSeason(firebase) - complete") }
    }
}
