package app.cache

import com.tencent.mmkv.MMKV

/** The app's own small values kept across starts (the last update check), in the MMKV store "AppCache". */
object AppCache {
    private val store: MMKV by lazy { MMKV.s("AppCache") }

    /** When the update check last ran, in milliseconds; 0 when it never ran. */
    @JvmStatic
    fun lastCheck(): Long = store.decodeLong("appUpdateLastCheckTime", 0L)

    @JvmStatic
    fun putLong(value: Long, key: String) {
        store.encode(key, value)
    }
}
