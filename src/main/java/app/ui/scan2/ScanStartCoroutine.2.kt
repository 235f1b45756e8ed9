// Holding file (not built): startScan's lines that need classes no part has built: the loading
// dialog (app.common.dialogParams and the Dialog's params/dimColor/showType/dialogWidth, as
// excel/DebouncedClickListener.2.kt holds the same block) and the OCR service's process(docId)
// (no OcrServiceLocator holds it). Each goes back where ScanStartCoroutine.kt says it was parked.
package app.ui.scan2

// ---- convert branch (0), first lines
            fragment.activity?.let { activity ->
                dismissDialog(activity)
                // The 260dp dialog is registered in activityDialogs so it can be found and
                // dismissed after the conversion.
                createDialog(activity, true, false).apply {
                    params = dialogParams(0.0f, 0.0f, 1.0f)
                    dimColor = 0x33000000
                    showType = 1
                    dialogWidth = TypedValueCompat.dpToPx(260.0f, DisplayInfoProvider.displayMetrics()).toInt()
                    // A failed show() is only logged, so the conversion still runs.
                    try {
                        show()
                    } catch (e: Exception) {
                        Log2.log(throwable = e)
                    }
                    activityDialogs[activity] = this
                }
                androidx.fragment.app.i_2.v(activity, activity.lifecycle)
            }

// ---- convert branch (0), after MobclickAgent's line's predecessor (before "xd_scan_page_end")
            OcrServiceLocator.service.process(docId)

// ---- update branch (1), first lines
            fragment.activity?.let { activity ->
                dismissDialog(activity)
                createDialog(activity, true, false).apply {
                    params = dialogParams(0.0f, 0.0f, 1.0f)
                    dimColor = 0x33000000
                    showType = 1
                    dialogWidth = TypedValueCompat.dpToPx(260.0f, DisplayInfoProvider.displayMetrics()).toInt()
                    try {
                        show()
                    } catch (e: Exception) {
                        Log2.log(throwable = e)
                    }
                    activityDialogs[activity] = this
                }
                androidx.fragment.app.i_2.v(activity, activity.lifecycle)
            }

// ---- update branch (1), its whole body (after the loading dialog above)
            // (the loading dialog: parked in ScanStartCoroutine.2.kt until a loading-dialog helper builds)
            val newDocumentId = viewModel.updateDocument(
                state.titleText.value,
                state.document
            )
            fragment.activity?.let { activity ->
                if (activityDialogs[activity] is Dialog) {
                    dismissDialog(activity)
                }
            }
            // Unlike the convert branch, a failed update (id 0) skips only navigation; popping and
            // reset still run.
            if (newDocumentId != 0L) {
                val docFragment = AppHelper.newDocFragment(
                    newDocumentId
                )
                CommonUtils.getDefault().start(
                    docFragment,
                    2,
                    arrayOf<String>().toList()
                )
            }
            delay(200L)
