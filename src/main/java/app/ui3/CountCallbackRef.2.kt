// Holding file (not built): CountCallbackRef's lines for the count edit screen (receiver
// CountComposeState, not built yet; ids 0-4) and its FunctionReferenceImpl metadata (the class was a
// FunctionReferenceImpl over these owner/name/signature values; its Function<Any?> clashed with
// Function1<Any?, Unit>, so the built class is a plain Function1 with the receiver as its field).
// Each goes back where CountCallbackRef.kt says it was parked.
package app.ui3

// ---- invoke's when, first branches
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

// ---- updateRec's when, first branches
            0 -> {
                val state = receiver as CountComposeState
                state.selectedPages.add(rec)
            }
            1 -> {
                val state = receiver as CountComposeState
                state.selectedPages.remove(rec)
            }

// ---- onMenuClick's when, first branches
            2 -> (receiver as CountComposeState).onBottomMenuClick(menu)
            3 -> (receiver as CountComposeState).onBottomMenuClick(menu)

// ---- the class's last member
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
