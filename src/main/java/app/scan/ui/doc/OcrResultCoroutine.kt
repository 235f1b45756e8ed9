/*
 * Opens EditPageFragment for the given page, waits until it returns, then calls ocrPageItemList on
 * the document screen's view model.
 */
package app.scan.ui.doc

import android.os.Bundle
import androidx.fragment.app.Fragment
import base.Navigator
import edit.EditPageFragment
import model.Page

class OcrResultCoroutine(val item: Page, val target: DocPageFragment) {
    suspend fun run() {
        val fragment: Fragment = EditPageFragment()
        val bundle = Bundle()
        // "pi" is the page-id key read by EditPageFragment, distinct from DocPageFragment's own
        // keys.
        bundle.putLong("pi", item.id)
        fragment.arguments = bundle
        // The tag joins the class name and the identity hash in hex, e.g.
        // "EditPageFragment#1a2b3c", giving each instance its own tag.
        val s = EditPageFragment::class.java.simpleName + "#" + Integer.toHexString(System.identityHashCode(fragment))

        Navigator.current.showAndWait(fragment, s, 1)

        target.viewModel.ocrPageItemList()
    }
}
