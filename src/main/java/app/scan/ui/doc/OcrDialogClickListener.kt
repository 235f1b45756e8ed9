/*
 * Handles the "current page" choice in the recognition sheet. After the repeat-tap filter, it
 * builds a loading AppDialog and launches OcrRunCoroutine in the fragment's lifecycle scope with
 * that dialog and both ids. It then dismisses the sheet.
 */
package app.scan.ui.doc

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import popup.AppDialog
import popup.BottomSheet
import viewer.DocPageViewModel

class OcrDialogClickListener(
    val view: View,
    val context: Context,
    val fragment: Fragment,
    val dialog: BottomSheet,
    val id: Long,
    val curPageId: Long,
    val viewModel: DocPageViewModel
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(p0: View?) {
        val now = SystemClock.elapsedRealtime()
        val delta = now - lastClickTime
        lastClickTime = now
        // taps within the double-tap timeout are ignored
        if (delta <= ViewConfiguration.getDoubleTapTimeout()) return
        // This dialog is never shown here; OcrRunCoroutine dismisses it first thing and shows its
        // own loading dialog instead.
        val progress = AppDialog.Builder(context).run {
            loading()
            build()
        }
        fragment.lifecycleScope.launch {
            OcrRunCoroutine(progress, fragment, id, curPageId, viewModel).run()
        }

        // launch returns without waiting, so the sheet closes while recognition is starting.
        dialog.dismiss()
    }

}
