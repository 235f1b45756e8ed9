// Holding file (not built): ClickAdapter's kind 0 (the count edit screen's OK), which needs
// CountComposeState (and scanDialogCoroutine) to build. It goes back as the first branch of onClick's when.
package app.ui3

            0 -> {
                // Kind 0 requires a CountComposeState receiver; any other type throws here.
                val countComposeState = receiver as CountComposeState
                val pageState = countComposeState.pageState
                if (pageState != null) {
                    // The remark is applied to the visible page before the dialog starts.
                    countComposeState.applyRemark(countComposeState.pagerState.currentPage)
                    val fragment = countComposeState.fragmentState.value
                    if (fragment != null) {
                        // Tied to the fragment's lifecycle, so the dialog work is cancelled when
                        // the fragment is destroyed.
                        fragment.lifecycleScope.launch {
                            scanDialogCoroutine(fragment, countComposeState)
                        }
                    }
                }
            }
