package app.data.kv

import app.cache.DefaultStore
import org.json.JSONArray

/**
 * The saved search history: the recent search terms, newest first.
 */
object KvStore {
    private const val KEY_SEARCH_HISTORY = "search_history"

    /** The saved terms, or null when none were saved. */
    @JvmStatic
    fun list(): ArrayList<Any?>? {
        val json = DefaultStore.store.decodeString(KEY_SEARCH_HISTORY) ?: return null
        val array = JSONArray(json)
        return ArrayList<Any?>(array.length()).apply {
            for (i in 0 until array.length()) add(array.getString(i))
        }
    }

    @JvmStatic
    fun saveSearchHistory(history: List<*>) {
        DefaultStore.store.encode(KEY_SEARCH_HISTORY, JSONArray(history).toString())
    }
}
