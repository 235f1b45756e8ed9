/*
 * Adapter that shows one spreadsheet page per item path in a RecyclerView. Each holder wraps a
 * SimpleExcelView built in code with 6dp top and bottom margins. When a row is bound, a null or
 * empty path shows a "no excel" placeholder. Any other path gets a renderer built from a
 * SpreadsheetDocument, wired to redraw through an invalidator tied to the same view.
 */
package excel

import android.view.ViewGroup
import androidx.core.util.TypedValueCompat
import androidx.recyclerview.widget.RecyclerView
import app.widget.SimpleExcelView
import appx.widget.list.BaseAdapter
import com.norvetor.scanner.R
import app.kotlin.PushUtils.getDrawableCompat
import app.drawing.ViewInvalidator
import app.drawing.XlsxSheetRenderer
import spreadsheet.SpreadsheetDocument
import app.system.DisplayInfoProvider.displayInfo

class ExcelPagesAdapter : BaseAdapter<String, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        // 1. 创建原生 View
        val view = SimpleExcelView(context)

        // 2. 设置布局参数
        val lp = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT // 高度由内容决定
        )
        // The dp value is converted with the current display metrics and then truncated; at
        // density 2.75, 6dp is 16.5px, which becomes 16.
        lp.topMargin = TypedValueCompat.dpToPx(6f, displayInfo.metrics()).toInt()
        lp.bottomMargin = TypedValueCompat.dpToPx(6f, displayInfo.metrics()).toInt()
        view.layoutParams = lp

        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as SimpleExcelView
        val path = getItem(position)

        if (path.isNullOrEmpty()) {
            // The drawable is given explicit bounds of 102×82dp, because a Drawable draws only
            // inside the bounds set on it.
            view.placeholder = getDrawableCompat(R.drawable.ic_no_excel).apply {
                setBounds(
                    0,
                    0,
                    TypedValueCompat.dpToPx(102f, displayInfo.metrics()).toInt(),
                    TypedValueCompat.dpToPx(82f, displayInfo.metrics()).toInt()
                )
            }
            view.placeholderText = null
        } else {
            val source = SpreadsheetDocument(path)
            val sheet = XlsxSheetRenderer(source)
            // The invalidator links the renderer back to this row's view, so the renderer can
            // request redraws of it.
            sheet.invalidator = ViewInvalidator(view)
            view.sheet = sheet
        }
        // A redraw is requested after either branch, so the new placeholder or sheet is drawn.
        view.invalidate()
    }
}
