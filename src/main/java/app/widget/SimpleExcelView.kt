package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import app.drawing.PictureRenderer

/**
 * One page of the Excel preview list: the rendered sheet picture, or a placeholder drawable (and
 * text) when there is no sheet. The page keeps the A4 portrait ratio of the list width.
 */
class SimpleExcelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var placeholder: Drawable? = null
    var placeholderText: String? = null
    var sheet: PictureRenderer? = null

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF999999.toInt()
        textAlign = Paint.Align.CENTER
        textSize = 14f * resources.displayMetrics.scaledDensity
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, Math.ceil(width * 297.0 / 210.0).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(-1)
        val sheet = sheet
        if (sheet != null) {
            // Rendered once per renderer at this size; its invalidator redraws the view when done.
            if (sheet.state == 0) sheet.render(width, height)
            if (sheet.state == 2) canvas.drawPicture(sheet.picture)
            return
        }
        val drawable = placeholder ?: return
        val bounds = drawable.bounds
        canvas.save()
        canvas.translate((width - bounds.width()) / 2f, (height - bounds.height()) / 2f)
        drawable.draw(canvas)
        canvas.restore()
        placeholderText?.let {
            canvas.drawText(it, width / 2f, (height + bounds.height()) / 2f + textPaint.textSize * 1.5f, textPaint)
        }
    }
}
