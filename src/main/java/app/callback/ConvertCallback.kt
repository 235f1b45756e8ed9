package app.callback

import app.convert.ConvertTask

/** Hears a conversion's stages from ConvertTask (on the main thread): code, message, the task. */
interface ConvertCallback {
    fun onCallback(code: Int, msg: String, task: ConvertTask)
}
