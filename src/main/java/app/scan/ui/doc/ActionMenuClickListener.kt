/*
 * Opens an export bottom sheet for the document currently loaded in the fragment's view model. A
 * tap first passes the repeat-tap filter. It then wraps the document and its pages in a one-entry
 * map and closes any dialog already held for the fragment. The sheet's buttons each get a listener
 * that shares that map and the sheet. The shown sheet is stored in HeldDialogs under the fragment,
 * and a lifecycle observer dismisses it when the fragment is destroyed.
 */
package app.scan.ui.doc

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import app.scan.databinding.ExportSheetBinding
import base.HeldDialogs
import base.ImageExportClickListener
import base.PdfExportClickListener
import base.ShareDocsClickListener
import base.SheetCancelClickListener
import base.SheetClickListener
import kotlin.jvm.internal.Ref
import popup.BottomSheet

class ActionMenuClickListener(
    val view: View,
    val target: DocPageFragment
) : View.OnClickListener {
    /**
     * Updated on every tap, ignored ones included, so a steady run of fast taps keeps being
     * ignored; starting at 0 lets the first tap through.
     */
    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        val delta = now - lastClickTime
        lastClickTime = now

        // taps within the double-tap timeout are ignored
        if (delta <= ViewConfiguration.getDoubleTapTimeout()) return

        val result = target.viewModel.data.value
        // Loading, failed or null-data results end the tap silently.
        val m = (if (result != null && result.isSuccess()) result.data else null) ?: return
        // Single entry keyed by the document with its page list as value; the pdf, image and share
        // listeners all receive this same map.
        val page = ArrayMap<Any, Any>().apply { this@apply[m.doc] = m.pages }
        val fragment: Fragment = target
        // Closes the dialog held for this fragment before its slot in dialogs is overwritten
        // below.
        HeldDialogs.dismiss(fragment)
        val dialogs = HeldDialogs.dialogs
        val context = fragment.requireContext()
        val binding = ExportSheetBinding.inflate(LayoutInflater.from(context))
        val sheet = BottomSheet(context, false)
        sheet.contentView = binding.root
        sheet.setOnDismissListener(EmptyDismissListener())
        val pdf = binding.pdf
        // Each button gets its own fresh LongRef, so none of them shares that holder with another.
        pdf.setOnClickListener(PdfExportClickListener(Ref.LongRef(), pdf, sheet, fragment, page))
        val image = binding.image
        image.setOnClickListener(ImageExportClickListener(Ref.LongRef(), image, sheet, fragment, page))
        val close = binding.close
        close.setOnClickListener(SheetClickListener(Ref.LongRef(), close, sheet, 0))
        val share = binding.share
        share.setOnClickListener(ShareDocsClickListener(Ref.LongRef(), share, sheet, fragment, page))
        val cancel = binding.cancel
        cancel.setOnClickListener(SheetCancelClickListener(Ref.LongRef(), cancel, sheet))
        sheet.show()
        dialogs[fragment] = sheet
        // A new observer is added on every opening; each one dismisses the fragment's held dialog
        // on destroy.
        fragment.lifecycle.addObserver(DialogCleanupObserver(fragment))
    }
}
