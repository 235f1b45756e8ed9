/*
 * Wraps App.initMiddleEnd as a suspend function object that returns its result.
 */
package app.launch

import app.App

internal class AppInitMiddleEndRef(private val receiver: App) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return receiver.initMiddleEnd()
    }
}
