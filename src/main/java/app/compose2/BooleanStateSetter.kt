/*
 * Performs one of several fixed actions on a shared Boolean state, chosen by the mode given at
 * construction. Mode 0 reads the value and returns it, and every other mode writes the state and
 * returns Unit.
 */
package app.compose2

import androidx.compose.runtime.MutableState
import app.cache.UiConfig
import app.core.AppContext
import kotlin.jvm.internal.Lambda

class BooleanStateSetter(
    val state: MutableState<Boolean>,
    val mode: Int,
) : Lambda<Any?>(0), Function0<Any> {
    override operator fun invoke(): Any {
        return update()
    }

    private fun update(): Any {
        val target: Boolean
        // Modes 1, 4, 6 and 10 set true, and modes 2 and 5 set false. Modes 3 and 8 flip the
        // value, so false becomes true. Mode 9 and any unlisted mode set false.
        when (mode) {
            0 -> return state.value

            1 -> target = true
            2 -> target = false
            3 -> target = !state.value
            4 -> target = true
            5 -> target = false
            6 -> target = true
            // Besides setting the state to false, this mode saves the app's version code under the
            // lastShowHDTipsVersion key.
            7 -> {
                state.value = false
                val store = UiConfig.store
                val versionCode = AppContext.versionCode()
                UiConfig.store.saveLong(versionCode, "lastShowHDTipsVersion")
                return Unit
            }

            8 -> target = !state.value
            9 -> {
                state.value = false
                return Unit
            }

            10 -> target = true
            else -> {
                state.value = false
                return Unit
            }
        }
        state.value = target
        return Unit
    }
}
