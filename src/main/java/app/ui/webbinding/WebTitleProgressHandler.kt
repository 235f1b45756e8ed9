/*
 * Callback that updates a WebFragment's action bar or progress bar. With kind 0 the argument is a
 * page title; with any other kind it is a load progress value.
 */
package app.ui.webbinding

import android.view.View
import android.webkit.URLUtil
import app.ui.web.WebFragment

class WebTitleProgressHandler(
    private val fragment: WebFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val title  = param as String?

                // a plain URL is not shown as the title
                if (URLUtil.isValidUrl(title)) {
                    fragment.binding.actionBar.title = null
                    return
                }
                val bar = fragment.binding.actionBar
                bar.title = title
            }
            else -> {
                // A null or non-Int argument throws here.
                val progress = param as Int
                // A value of 100 or more hides the bar, while 40 shows it at 40. A later value
                // below 100 makes the bar visible again.
                if (progress >= 100) {
                    fragment.binding.progressBar.visibility = View.GONE
                    return
                } else {
                    fragment.binding.progressBar.visibility = View.VISIBLE
                    fragment.binding.progressBar.progress = progress
                }
            }
        }
    }
}
