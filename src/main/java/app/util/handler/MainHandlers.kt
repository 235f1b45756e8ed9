/*
 * Creates asynchronous Handlers, whose messages are not held back by synchronization barriers, and
 * builds one for the main looper when the object is first initialized. Any failure during that
 * initialization is swallowed by runCatching.
 */
package app.util.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlers {

    const val SDK_INDEX = 0

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        val mainHandler = runCatching {
            r9.d_2(createMainHandler(Looper.getMainLooper()))
        }.getOrNull()
    }

    /**
     * 为给定 Looper 创建异步 Handler：API 28 及以上用 Handler.createAsync，
     * 否则用隐藏的异步构造函数，找不到该构造函数时退回普通 Handler
     */
    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // On API 28 and above createAsync is a public static method, found here by reflection.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
        }
        val declaredConstructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (ignored: NoSuchMethodException) {
            return Handler(looper)
        }
        // The final true argument marks the new Handler as asynchronous.
        return declaredConstructor.newInstance(looper, null, true)
    }

}
