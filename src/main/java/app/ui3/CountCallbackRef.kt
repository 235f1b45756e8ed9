package app.ui3

import app.widget.count.CountRec
import app.compose2.BottomMenuId

/**
 * Bound reference to one of the count screens' callbacks; [callbackId] selects the target method.
 */
class CountCallbackRef(private val receiver: Any?, val callbackId: Int) : Function1<Any?, Unit> {

    /**
     * The receiver must have the type ownerOf(callbackId) reports, or the casts throw
     * ClassCastException. Ids 0, 1, 5 and 6 go to updateRec; any id outside 0–8 is treated as a
     * menu click on CountState.
     */
    override fun invoke(p1: Any?) {
        when (callbackId) {
            // (ids 0-4, the count edit screen's: parked in CountCallbackRef.2.kt until CountComposeState builds)
            5 -> updateRec(p1 as CountRec)
            6 -> updateRec(p1 as CountRec)
            7 -> onMenuClick(p1 as BottomMenuId)
            8 -> onMenuClick(p1 as BottomMenuId)
            else -> onMenuClick(p1 as BottomMenuId)
        }
    }

    /**
     * Ids 0 and 1 add to or remove from selectedPages; id 5 adds to counts. Every other id removes
     * from counts.
     */
    fun updateRec(rec: CountRec) {
        when (callbackId) {
            // (ids 0 and 1: parked in CountCallbackRef.2.kt)
            5 -> {
                val state = receiver as CountState
                state.counts.add(rec)
            }
            else -> {
                val state = receiver as CountState
                state.counts.remove(rec)
            }
        }
    }

    fun onMenuClick(menu: BottomMenuId) {
        when (callbackId) {
            // (ids 2 and 3: parked in CountCallbackRef.2.kt)
            7 -> (receiver as CountState).onCodeResult(menu.value)
            8 -> (receiver as CountState).onCodeResult(menu.value)
            else -> (receiver as CountState).onCodeResult(menu.value)
        }
    }

    // (the companion with the reference's owner, name and signature per id: parked in CountCallbackRef.2.kt)
}
