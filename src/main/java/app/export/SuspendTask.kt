/*
 * Exposes the holder's fetch as a suspend function that returns its result.
 */
package app.export

import app.data.UpdateInfoHolder

suspend fun UpdateInfoHolder.SuspendTask(): Any? = fetch()
