/*
 * Starts text recognition from the document page screen. A tap is ignored unless the loaded
 * document has at least one page and the view model knows the current position. With more than one
 * page, it shows a sheet offering recognition of all pages or only the current one, held in
 * HeldDialogs like the export sheet. With a single page, it launches OcrProgressCoroutine straight
 * away in the fragment's lifecycle scope.
 */
package app.scan.ui.doc

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.scan.databinding.OcrSheetBinding
import base.DismissSheetClickListener
import base.HeldDialogs
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import popup.BottomSheet

class ActionMoreClickListener(
    val view: View,
    val target: DocPageFragment
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        val delta = now - lastClickTime
        lastClickTime = now

        // taps within the double-tap timeout are ignored
        if (delta <= ViewConfiguration.getDoubleTapTimeout()) return

        val result = target.viewModel.data.value
        val m = if (result != null && result.isSuccess()) result.data else null
        val pi = m?.pages
        // Covers both a missing result and a document with no pages.
        if (pi.isNullOrEmpty()) return
        // The first element of pos is the selected page index; without a position nothing happens.
        val pageIndex = target.viewModel.pos.value?.first ?: return
        if (pi.size > 1) {
            // several pages: let the user choose between all pages and the current one
            val fragment: Fragment = target
            // api holds the document id that DocPageFragment.onCreate stored from its arguments.
            val docId = target.viewModel.api
            // Positions written by the pager callback are clamped to 0..lastIndex, which keeps
            // this lookup in bounds for them.
            val curPageId = pi[pageIndex].id
            HeldDialogs.dismiss(fragment)
            val dialogs = HeldDialogs.dialogs
            val context = fragment.requireContext()
            val binding = OcrSheetBinding.inflate(LayoutInflater.from(context))
            val sheet = BottomSheet(context, false)
            sheet.contentView = binding.root
            val all = binding.recognizeAll
            // The all-pages path also gets curPageId, which OcrRecognizeCoroutine uses as the page
            // to open in OcrResultFragment afterwards.
            all.setOnClickListener(
                RecognizeAllClickListener(all, sheet, fragment, docId, curPageId, target.viewModel)
            )
            val current = binding.recognizeCurrent
            // The current-page path shows its loading dialog through OcrRunCoroutine.
            current.setOnClickListener(
                OcrDialogClickListener(current, context, fragment, sheet, docId, curPageId, target.viewModel)
            )
            val cancel = binding.cancel
            cancel.setOnClickListener(DismissSheetClickListener(Ref.LongRef(), cancel, sheet))
            sheet.show()
            dialogs[fragment] = sheet
            fragment.lifecycle.addObserver(DialogCleanupObserver(fragment))
        } else {
            // Nothing to choose with one page; lifecycleScope ties the work to the fragment's
            // lifecycle.
            target.lifecycleScope.launch {
                OcrProgressCoroutine(target).run()
            }
        }

    }
}
