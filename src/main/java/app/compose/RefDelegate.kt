package app.compose

import androidx.compose.ui.node.Ref
import kotlin.reflect.KProperty

/** Reads a [Ref]'s value through `by`. */
operator fun <T> Ref<T>.getValue(thisRef: Any?, property: KProperty<*>): T? = value
