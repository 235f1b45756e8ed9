/*
 * Hides the page-number label two seconds after it is called, unless the coroutine is cancelled
 * first.
 */
package excel

import android.view.View
import app.ui.scan.excel.ExcelFragment
import kotlinx.coroutines.delay

suspend fun hidePageNumber(fragment: ExcelFragment) {
    delay(2000L)
    fragment.binding.textPageNumber.visibility = View.GONE
}
