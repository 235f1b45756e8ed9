package app.ui.doc2

import android.content.Context
import android.net.Uri
import android.print.PrintAttributes
import android.print.PrintManager
import app.ui.BaseComposeFragment
import app.utils.ActivityHolder
import app.utils.PdfPrintAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Send selected pages to the system print dialog.
 */
internal suspend fun DocActionHandler.printDocument(fragment: BaseComposeFragment) {
    val activity = fragment.requireActivity()
    val holder = ActivityHolder(activity)
    val uris = selectedItems.map { it.scanPage.snapshotUri }
    val title = getTitle()
    // Pages whose uri is Uri.EMPTY are dropped. If none remain, or no PrintManager exists, nothing
    // is printed.
    val filteredUris = uris.filterNot { it == Uri.EMPTY }
    if (filteredUris.isEmpty()) return
    val printManager = holder.activity.getSystemService(
        Context.PRINT_SERVICE
    ) as? PrintManager ?: return
    val attrs = PrintAttributes.Builder().setColorMode(PrintAttributes.COLOR_MODE_COLOR).build()
    // The adapter's finish resumes cont, so this returns only once printing is done or the
    // coroutine is cancelled.
    return suspendCancellableCoroutine<Unit> { cont ->
        printManager.print(
            title,
            PdfPrintAdapter(holder.activity, title, filteredUris) { cont.resume(Unit) },
            attrs
        )
    }
}
