package ads

import android.view.View
import android.widget.EditText
import app.ui.scan.ocr.OcrResultFragment
import kotlin.jvm.internal.Ref

/**
 * Click on the OCR result's text (kind 13): the word at the cursor is zoomed to and highlighted on
 * the page image.
 */
class ViewClickListener(
    private val ref: Ref.ObjectRef<Any>,
    private val view: View,
    private val editText: EditText,
    private val fragment: OcrResultFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        OcrResultFragment.highlightSpanAtCursor(fragment, editText)
    }
}
