// Small working in-memory replacement for Firebase Firestore (no server here): one process-wide
// document store keyed by path ("platforms/steam/players/abc") that keeps a Gson copy of each
// object set and answers document reads, collection reads and whereEqualTo queries from it.
// Results are play-services-tasks Tasks, already complete; their listeners run on the main looper.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.TreeMap

private val gson = Gson()

class FirebaseFirestore private constructor() {
    // Sorted by path, so a collection lists its documents in id order. Guarded by itself.
    private val docs = TreeMap<String, JsonElement>()

    fun collection(path: String) = CollectionReference(this, path)

    fun batch() = WriteBatch(this)

    /** Stores every (path, object) pair at once; the objects are copied into JSON trees first. */
    internal fun write(entries: List<Pair<String, Any>>): Task<Void> {
        val trees = entries.map { (path, value) -> path to gson.toJsonTree(value) }
        synchronized(docs) { trees.forEach { (path, tree) -> docs[path] = tree } }
        return Tasks.forResult(null)
    }

    internal fun read(path: String) = DocumentSnapshot(synchronized(docs) { docs[path] })

    /** The documents directly inside a collection (not those of its sub-collections). */
    internal fun children(collection: String): List<DocumentSnapshot> {
        val prefix = "$collection/"
        return synchronized(docs) {
            docs.tailMap(prefix).entries.takeWhile { it.key.startsWith(prefix) }
                .filter { it.key.indexOf('/', prefix.length) < 0 }
                .map { DocumentSnapshot(it.value) }
        }
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

open class Query internal constructor(
    internal val db: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, JsonElement>>
) {
    fun whereEqualTo(field: String, value: Any?) = Query(db, path, filters + (field to gson.toJsonTree(value)))

    fun get(): Task<QuerySnapshot> = Tasks.forResult(QuerySnapshot(db.children(path).filter { doc ->
        filters.all { (field, value) -> (doc.data as? JsonObject)?.get(field) == value }
    }))
}

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path, emptyList()) {
    fun document(id: String) = DocumentReference(db, "$path/$id")
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, internal val path: String) {
    fun collection(id: String) = CollectionReference(db, "$path/$id")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(db.read(path))

    /** Replaces the whole document with the object's fields. */
    fun set(data: Any): Task<Void> = db.write(listOf(path to data))
}

/** Collects sets and applies them together on commit. */
class WriteBatch internal constructor(private val db: FirebaseFirestore) {
    private val pending = mutableListOf<Pair<String, Any>>()

    fun set(ref: DocumentReference, data: Any): WriteBatch {
        pending += ref.path to data
        return this
    }

    fun commit(): Task<Void> = db.write(pending.toList())
}

/** A document as read; data is null when nothing was set at its path. */
class DocumentSnapshot internal constructor(internal val data: JsonElement?) {
    fun exists() = data != null

    fun <T> toObject(type: Class<T>): T? = data?.let { gson.fromJson(it, type) }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    val isEmpty: Boolean get() = documents.isEmpty()

    fun <T> toObjects(type: Class<T>): List<T> = documents.map { it.toObject(type)!! }
}
