/*
 * Listener for the modify button. After the repeat-tap filter, it takes the Page the pager
 * currently shows and launches OcrResultCoroutine for it, which opens that page for editing.
 */
package app.scan.ui.doc

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import model.Page

class RecognizeCurrentPageListener(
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

        // currentItem indexes the same list that was submitted to pageAdapter, so it picks the
        // displayed page.
        val page = target.pageAdapter.getItem(target.binding.viewPager.currentItem) as Page
        // lifecycleScope ties the wait for the edit screen to the fragment's lifecycle.
        target.lifecycleScope.launch {
            OcrResultCoroutine(page, target).run()
        }
    }
}
