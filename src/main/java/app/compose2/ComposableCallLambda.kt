/*
 * Calls one of two bottom menu item composables with the same captured arguments: bottomMenuItem
 * when variant is 0, and bottomMenuItemBordered for any other value. The untyped invoke casts its
 * first argument to Composer and its second to Number, throwing if either cast fails, and then
 * hands them to the typed overload that makes the chosen call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ComposableCallLambda(
    val flagA: Int,
    val flagB: Int,
    val modifier: Modifier,
    val paramE: Int,
    val enabled: Boolean,
    val visible: Boolean,
    val colorValue: Long,
    val sizeValue: Long,
    val shapeValue: Long,
    val contentFn: Function1<Any?, Any?>,
    val changedFlags: Int,
    val defaultFlags: Int,
    val variant: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override operator fun invoke(p1: Any?, p2: Any?) {
        invoke(p1 as Composer, (p2 as Number).toInt())
    }

    operator fun invoke(composer: Composer, changed: Int) {
        // Both branches set bit 0 of changedFlags before updateChangedFlags and pass defaultFlags
        // unchanged. The changed argument of this overload is not read.
        when (variant) {
            0 -> bottomMenuItem(
                flagA, flagB, modifier, paramE, enabled, visible,
                colorValue, sizeValue, shapeValue, contentFn,
                composer, updateChangedFlags(changedFlags or 1), defaultFlags,
            )

            else -> bottomMenuItemBordered(
                flagA, flagB, modifier, paramE, enabled, visible,
                colorValue, sizeValue, shapeValue, contentFn,
                composer, updateChangedFlags(changedFlags or 1), defaultFlags,
            )
        }
    }
}
