@file:JvmName("AdChannels")

package app.ads

import kotlinx.coroutines.channels.SendChannel

/**
 * Sends an ad event without suspending, for the Java listeners (trySend's JVM name is mangled).
 */
fun sendEvent(channel: SendChannel<Any?>, event: Any?) {
    channel.trySend(event)
}
