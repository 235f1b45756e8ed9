/*
 * Responds to a click on a file-list item according to the item's type. For an OcrTaskSource, it
 * opens the fragment's item menu offset by 40dp, unless the item's id is -100. For an
 * OcrPageSource, it opens a FileSelectFragment that starts at the root folder with that page's id
 * preselected. Items of any other type are ignored.
 */
package app.export2

import android.view.View
import androidx.core.util.TypedValueCompat
import app.system.DisplayInfoProvider
import app.ui.file.FileListFragment
import app.ui.file.FileSelectFragment
import app.update.OcrItem
import app.update.OcrPageSource
import app.update.OcrServiceLocator
import app.update.OcrTaskSource
import app.util5.CommonUtils
import kotlin.jvm.functions.Function5

class ItemClickHandler(private val fragment: FileListFragment) : Function5<View, OcrItem, Int, Int, Int, Unit> {
    override fun invoke(v: View, item: OcrItem, position: Int, flags: Int, unused: Int) {
        if (item is OcrTaskSource) {
            if (item.id == -100L) return
            // Converts 40dp to pixels with the current display metrics and truncates the result;
            // at a density of 2.0 this gives 80 px.
            val offsetPx = TypedValueCompat.dpToPx(40f, DisplayInfoProvider.displayMetrics()).toInt()
            FileListFragment.showItemMenu(fragment, v, flags, offsetPx, item)
        } else if (item is OcrPageSource) {
            val rootItem = OcrServiceLocator.rootFolder()
            // The page's id is passed as a one-element array, so exactly that page starts out
            // selected.
            val selectFragment = FileSelectFragment.newInstance(rootItem.id, longArrayOf(item.id), 4)
            val payload = o9.i_2.p0(*emptyArray<String>())
            CommonUtils.default.showFragment(selectFragment, 1, payload)
        }
    }
}
