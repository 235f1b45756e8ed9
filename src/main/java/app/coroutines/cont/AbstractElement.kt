/*
 * A base context element that stores its own key; fold applies the operation once to itself, while
 * lookup, key removal and plus are delegated to shared helpers.
 */
package app.coroutines.cont

import coroutinecore.ChannelAwaiter
import kotlin.jvm.internal.m_2

abstract class AbstractElement(private val key: Key) : Element {
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = operation(initial, this)

    override fun <E : Element> get(key: Key): E? = ChannelAwaiter.getElement(this, key)

    override fun getKey(): Key = key

    override fun minusKey(key: Key): CoroutineContext = ChannelAwaiter.minusElementKey(this, key)

    override fun plus(context: CoroutineContext): CoroutineContext = m_2.z(this, context)
}
