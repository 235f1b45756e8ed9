package app.convert

/** The server-side conversions being followed (app.convert2.ConvertTask), one per task key. */
object ConvertManager {
    @JvmField
    val activeTasks = ArrayList<app.convert2.ConvertTask>()

    /** The followed task of [key], or null. */
    @JvmStatic
    @Synchronized
    fun find(key: String): app.convert2.ConvertTask? = activeTasks.firstOrNull { it.taskKey == key }

    /** The followed task of [key]; a new one (tagged [tagName]) is added when there is none. */
    @JvmStatic
    @Synchronized
    fun getOrCreate(key: String, tagName: String): app.convert2.ConvertTask =
        find(key) ?: app.convert2.ConvertTask(key, tagName).also { activeTasks.add(it) }
}
