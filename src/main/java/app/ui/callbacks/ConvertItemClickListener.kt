/*
 * Handles a click on a convert file screen in one of three ways chosen by kind: 0 closes the
 * screen, 1 opens a search screen, and 2 or any other value opens a selection screen. The
 * lastClick holder keeps the time of the last click, so listeners given the same holder debounce
 * together. Both opening paths copy the adapter's current list into the target class's static
 * pendingFiles and start the target with an empty bundle, so the list travels through static state
 * rather than arguments.
 */
package app.ui.callbacks

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import androidx.fragment.app.who
import app.export.FragmentTransitionManager
import app.ui.convert.ConvertFileFragment
import app.ui.convert.SearchConvertFragment
import app.ui.convert.SelectConvertFragment
import app.util5.CommonUtils
import kotlin.jvm.internal.Ref

class ConvertItemClickListener(
    val lastClick: Ref.LongRef,
    val view: ImageView,
    val fragment: ConvertFileFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Clicks closer together than the double-tap timeout are ignored
        if (kind == 0) {
            val now = SystemClock.elapsedRealtime()
            val gap = now - lastClick.element
            // The time is stored before the check, so an ignored click also restarts the window; a
            // steady run of quick taps is dropped in full.
            lastClick.element = now
            if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                val fm = CommonUtils.getByName(fragment.who)
                // If no manager is found under the fragment's who name, the click does nothing.
                if (fm != null) {
                    FragmentTransitionManager.closeFragment(fm, fragment)
                }
            }
        } else if (kind == 1) {
            val now = SystemClock.elapsedRealtime()
            val gap = now - lastClick.element
            lastClick.element = now
            if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                val tempList = fragment.adapter.currentList.toMutableList()
                val startCount = fragment.mode
                val searchFragment = SearchConvertFragment()
                val bundle = Bundle()
                // addAll adds to whatever pendingFiles already holds rather than replacing it.
                SearchConvertFragment.pendingFiles.addAll(tempList)
                SearchConvertFragment.fragmentCounter = startCount
                searchFragment.arguments = bundle
                CommonUtils.currentManager().start(searchFragment, 3, arrayOf<String>().toList())
            }
        } else {
            val now = SystemClock.elapsedRealtime()
            val gap = now - lastClick.element
            lastClick.element = now
            if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                val tempList = fragment.adapter.currentList.toMutableList()
                val selectFragment = SelectConvertFragment()
                val bundle = Bundle()
                SelectConvertFragment.pendingFiles.addAll(tempList)
                // The index is reset to -1 on every open.
                SelectConvertFragment.pendingIndex = -1
                selectFragment.arguments = bundle
                CommonUtils.currentManager().start(selectFragment, 1, arrayOf<String>().toList())
            }
        }
    }
}
