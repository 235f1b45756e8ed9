/*
 * Calls one of five composables chosen by kind. Each receives the same modifier, the Composer, the
 * stored changed mask with bit 0 set, and index as its final argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.crop.DeleteButton
import kotlin.jvm.internal.Lambda

class MultiActionLambda(
    val modifier: Modifier,
    val changedFlags: Int,
    val index: Int,
    val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override operator fun invoke(p1: Any?, p2: Any?) {
        invoke(p1 as Composer, (p2 as Number).toInt())
    }

    operator fun invoke(composer: Composer, changed: Int) {
        // Kinds 0 to 3 map to DebugAd, DebugEmpty, NoFilesMessage and NoRecentFilesMessage. Any
        // other kind, including a negative one, goes to DeleteButton. The changed argument is not
        // read.
        when (kind) {
            0 -> {
                DebugAd(
                    modifier, composer, updateChangedFlags(changedFlags or 1), index
                )
            }

            1 -> {
                DebugEmpty(
                    modifier, composer, updateChangedFlags(changedFlags or 1), index
                )
            }

            2 -> {
                NoFilesMessage(modifier, composer, updateChangedFlags(changedFlags or 1), index)
            }
            3 -> {
                NoRecentFilesMessage(modifier, composer, updateChangedFlags(changedFlags or 1), index)
            }
            else -> {
                DeleteButton(modifier, composer, updateChangedFlags(changedFlags or 1), index)
            }
        }
    }
}
