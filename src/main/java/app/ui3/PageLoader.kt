/*
 * Recounts one page while a blocking dialog is shown. It registers a dialog for the activity and
 * runs detection off the main thread. It then writes the new records into the compose state and
 * closes the dialog.
 */
package app.ui3

import androidx.core.util.TypedValueCompat
import app.ui.BaseComposeFragment
import app.widget.dialog.Dialog as AppDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loading.activityDialogs
import loading.dismissDialog
import loading.observeLifecycle
import app.helper.scan.ScanDocument
import support.placementOf
import app.system.DisplayInfoProvider
import app.system.Log2

class PageLoader(
    private val fragment: BaseComposeFragment,
    private val countScreenState: CountComposeState,
    private val scanDocument: ScanDocument,
) {
    suspend fun load() {
        // Any dialog already registered for the activity is dismissed first; the new one is still
        // registered if show throws, since that failure is only reported.
        fragment.activity?.also {
            dismissDialog(it)

            val dialogs = activityDialogs
            val dialog = AppDialog(it, true, false)
            dialog.placement = placementOf(0f, 0f, 1f)
            dialog.dimColor = 0x33000000
            dialog.layoutMode = 1
            dialog.width = TypedValueCompat.dpToPx(
                260f, DisplayInfoProvider.instance.displayMetrics()
            ).toInt()
            try {
                dialog.show()
            } catch (e: Exception) {
                Log2.report(throwable = e)
            }
            dialogs[it] = dialog
            observeLifecycle(it, it.lifecycle)
        }

        // Image decoding and detection run on the IO dispatcher, and the state writes below happen
        // back on the caller's context.
        val countRecs = withContext(Dispatchers.IO) {
            loadCountRecs(
                scanDocument = scanDocument
            )
        }

        // Both page lookups use getOrNull, so a current page out of range skips the records and
        // scanType updates while selectedPages is still replaced.
        countScreenState.apply {
            pages.getOrNull(pagerState.currentPage)?.scanState?.count?.let {
                it.records = countRecs
            }

            selectedPages.clear()
            selectedPages.addAll(countRecs)

            pages.getOrNull(pagerState.currentPage)?.scanState?.also {
                it.scanType = it.scanType + 1
            }
        }

        fragment.activity?.also {
            // Dismisses only if the entry for the activity is still an AppDialog; with no
            // activity, neither show nor dismiss happens.
            if (activityDialogs[it] is AppDialog) {
                dismissDialog(it)
            }
        }
    }
}
