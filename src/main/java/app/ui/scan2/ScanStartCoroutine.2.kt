// Holding file (not built): startScan's update branch, which reads state.document, a FileNode no
// page state holds, and which nothing reaches (no caller builds a record with first == 1). It goes
// back where ScanStartCoroutine.kt says it was parked.
package app.ui.scan2

// ---- update branch (1), its whole body
            fragment.activity?.let { holdDialog(it) }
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
