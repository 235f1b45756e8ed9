package ocrui

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import app.ui.scan.ocr.OcrResultFragment
import kotlin.jvm.internal.Ref

/**
 * The OCR result screen's select-all label (kind 9; the screen's other taps are
 * callbacks.OcrToolClickListener's). A tap strikes every word on the image, or, when every word is
 * struck, brings them all back: the label names what the next tap does. A tap within the
 * double-tap timeout of the one before is ignored.
 */
class OcrClickListener(
    private val lastClick: Ref.LongRef,
    private val view: View,
    private val fragment: OcrResultFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            9 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClick.element
                lastClick.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val image = fragment.binding.imagePreview
                    if (image.isAllSelected()) image.clearSelection() else image.selectAll()
                }
            }
        }
    }
}
