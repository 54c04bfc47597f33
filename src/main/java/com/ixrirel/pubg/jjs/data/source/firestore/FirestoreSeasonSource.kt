package com.ixrirel.pubg.jjs.data.source.firestore

import com.ixrirel.pubg.jjs.data.exception.SeasonNotExistException
import com.ixrirel.pubg.jjs.data.model.Season
import com.google.firebase.firestore.FirebaseFirestore
import io.reactivex.Single
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.debug

/**
 * Firebase 데이터 관리 클래스
 * platform별 시즌 목록을 저장하거나, 가져오는 역할
 */
class FirestoreSeasonSource internal constructor(private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()) : AnkoLogger {

    fun getSeasons(platform: String): Single<List<Season>> {
        debug("[BS][SEASON] getPlayerByName(firebase) - platform: $platform")
        // An empty seasons collection is reported as SeasonNotExistException, not as an empty
        // list; a failed read passes on its own exception.
        return Single.create<List<Season>> { emitter ->
            firestore.collection("platforms").document(platform)
                    .collection("seasons")
                    .get()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful && !task.result!!.isEmpty) {
                            emitter.onSuccess(task.result!!.toObjects(Season::class.java))
                        } else {
                            emitter.onError(task.exception ?: SeasonNotExistException())
                        }
                    }
        }
    }


    /**
     * platforms/{platform}/seasons Firebase Batch Write 수행
     */
    fun saveSeasons(platform: String, seasonList: List<Season>) {
        // The batch applies every set together or none of them. Seasons missing from seasonList
        // are not deleted from the collection.
        val wb = firestore.batch()

        seasonList.forEach {
            // The document id is the season id, so saving the same season again overwrites its
            // document.
            wb.set(firestore.collection("platforms").document(platform).collection("seasons").document(it.id), it)
        }
        wb.commit()

        // This is logged once the commit has started, not once it has finished. The commit result
        // is not observed.
        debug("[BS][SEASON] saveSeasons - platform: $platform")
    }
}
