/*
 * Click listener for SearchFragment controls, debounced through a LongRef passed in from outside,
 * so listeners given the same LongRef also debounce each other. Mode 2 closes the keyboard and
 * dismisses the fragment from its transition manager. Mode 3 clears the search history, saves the
 * empty list and republishes it to observers. Modes 0, 1 and 4 select tabs 2, 3 and 0, and any
 * other mode selects tab 1.
 */
package app.search

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.who
import app.data.kv.HistoryKv
import app.ui.search.SearchFragment
import app.ui.helper.AppHelper
import app.export.FragmentTransitionManager
import app.core.Result
import app.util5.CommonUtils
import kotlin.jvm.internal.Ref

class SearchClickListener(
    private val clickTime: Ref.LongRef,
    private val view: View,
    private val fragment: SearchFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        val delta = now - clickTime.element
        clickTime.element = now
        // The time is stored even for ignored clicks: with a 300 ms timeout, clicks at 1000, 1200
        // and 1450 ms leave only the first handled, because each later delta (200, 250) is
        // measured from the previous click.
        if (delta > ViewConfiguration.getDoubleTapTimeout()) {
            when (mode) {
                0 -> {
                    val v = this.view as TextView
                    fragment.selectTab(2)
                }
                1 -> {
                    val v = this.view as TextView
                    fragment.selectTab(3)
                }
                2 -> {
                    val v = this.view as ImageView
                    AppHelper.closeKeyboard(fragment.requireActivity())
                    // The manager is looked up by the fragment's who; if none is found, nothing is
                    // dismissed.
                    val child = CommonUtils.findTransitionManager(fragment.who)
                    if (child !== null) {
                        FragmentTransitionManager.dismissFragment(child, fragment)
                    }
                }
                3 -> {
                    val v = this.view as ImageView
                    val viewModel = fragment.viewModel
                    val historyStore = viewModel.historyStore
                    historyStore.results.clear()
                    // The list is cleared first, so the stored history is empty too.
                    HistoryKv.saveHistory(historyStore.results)
                    val historyLiveData = viewModel.historyLiveData
                    val results = viewModel.historyStore.results
                    // LiveData.setValue may only be called on the main thread, so other threads
                    // use postValue.
                    if (Looper.getMainLooper().thread === Thread.currentThread()) {
                        historyLiveData.value = Result(results)
                    } else {
                        historyLiveData.postValue(Result(results))
                    }
                }
                4 -> {
                    val v = this.view as TextView
                    fragment.selectTab(0)
                }
                else -> {
                    val v = this.view as TextView
                    fragment.selectTab(1)
                }
            }
        }
    }
}
