package app.ui3

import app.widget.count.CountRec
import kotlin.jvm.internal.FunctionReferenceImpl
import app.compose2.BrushTool

/**
 * Bound reference to one of the count screens' callbacks; [callbackId] selects the target method.
 */
class CountCallbackRef(target: Any?, val callbackId: Int) : FunctionReferenceImpl(
    1,
    target,
    ownerOf(callbackId),
    nameOf(callbackId),
    signatureOf(callbackId),
    0
), Function1<Any?, Unit> {

    /**
     * The receiver must have the type ownerOf(callbackId) reports, or the casts throw
     * ClassCastException. Ids 0, 1, 5 and 6 go to updateRec; any id outside 0–8 is treated as a
     * menu click on CountState.
     */
    override fun invoke(p1: Any?) {
        when (callbackId) {
            0 -> updateRec(p1 as CountRec)
            1 -> updateRec(p1 as CountRec)
            2 -> onMenuClick(p1 as BrushTool)
            3 -> onMenuClick(p1 as BrushTool)
            // Clears recountRequested before storing the remark, so the finished remark is not
            // paired with a pending recount.
            4 -> {
                val state = receiver as CountComposeState
                val remark = p1 as String
                state.recountRequested.value = false
                state.remarkInput.value = remark
            }
            5 -> updateRec(p1 as CountRec)
            6 -> updateRec(p1 as CountRec)
            7 -> onMenuClick(p1 as BrushTool)
            8 -> onMenuClick(p1 as BrushTool)
            else -> onMenuClick(p1 as BrushTool)
        }
    }

    /**
     * Ids 0 and 1 add to or remove from selectedPages; id 5 adds to counts. Every other id removes
     * from counts.
     */
    fun updateRec(rec: CountRec) {
        when (callbackId) {
            0 -> {
                val state = receiver as CountComposeState
                state.selectedPages.add(rec)
            }
            1 -> {
                val state = receiver as CountComposeState
                state.selectedPages.remove(rec)
            }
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

    fun onMenuClick(menu: BrushTool) {
        when (callbackId) {
            2 -> (receiver as CountComposeState).onBottomMenuClick(menu)
            3 -> (receiver as CountComposeState).onBottomMenuClick(menu)
            7 -> (receiver as CountState).performBottomMenuClick(menu)
            8 -> (receiver as CountState).performBottomMenuClick(menu)
            else -> (receiver as CountState).performBottomMenuClick(menu)
        }
    }

    // Owner, name and signature reported by the reference for each callback id.
    private companion object {
        /**
         * Ids 5–9 target CountState and all others CountComposeState. This must stay in step with
         * the receiver casts above.
         */
        fun ownerOf(callbackId: Int): Class<*> = when (callbackId) {
            5, 6, 7, 8, 9 -> CountState::class.java
            else -> CountComposeState::class.java
        }

        fun nameOf(callbackId: Int): String = when (callbackId) {
            1 -> "onRemoveRec"
            2, 3 -> "onBottomMenuClick"
            4 -> "onRemarkDoneClick"
            5 -> "performAddRec"
            6 -> "performRemoveRec"
            7, 8, 9 -> "performBottomMenuClick"
            else -> "onAddRec"
        }

        fun signatureOf(callbackId: Int): String = when (callbackId) {
            1 -> "onRemoveRec(Lapp/widget/count/CountRec;)V"
            2, 3 -> "onBottomMenuClick-WMBfxR4(I)V"
            4 -> "onRemarkDoneClick(Ljava/lang/String;)V"
            5 -> "performAddRec(Lapp/widget/count/CountRec;)V"
            6 -> "performRemoveRec(Lapp/widget/count/CountRec;)V"
            7, 8, 9 -> "performBottomMenuClick-WMBfxR4(I)V"
            else -> "onAddRec(Lapp/widget/count/CountRec;)V"
        }
    }
}
