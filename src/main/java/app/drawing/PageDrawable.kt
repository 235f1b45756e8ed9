/*
 * Renders one scanned page with its count results onto a canvas. updateBounds loads and scales the
 * page into pageBitmap. drawContent then paints it on white near the top, puts a numbered circle
 * over each counted region, and lays out a title, the total, the date and an optional note in a
 * strip below. Nothing at all is drawn until updateBounds has produced a bitmap, or when the scan
 * state has no count. The text paint is shared by every text block, so each block sets its own
 * colour, size and bold flag before measuring.
 */
package app.drawing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import androidx.core.graphics.scale
import androidx.core.graphics.withSave
import androidx.core.util.TypedValueCompat
import app.convert3.AppLauncher
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import app.system.DisplayInfoProvider
import app.utils.BitmapLoader
import app.utils.LazyConfigHolder
import com.norvetor.scanner.R
import app.util3.CommonUtils
import coil.size.SizeResolver
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

internal class PageDrawable(private val scanPage: ScanDocument) : PictureRenderer() {
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val markerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pageBitmap: Bitmap? = null
    /**
     * Formatted once at construction. It is empty when the count or its date is null, and then the
     * date layout below measures to zero width.
     */
    private val dateText: String = scanPage.scanState.count?.date?.let { date ->
        scanPage.scanState.count?.let {
            LazyConfigHolder.getQuaternaryConfig().format(date)
        }
    }.orEmpty()

    override suspend fun updateBounds(width: Int, height: Int) {
        // Loads the origin image with the operations derived from the scan state, sized to the
        // requested bounds. If loading fails, pageBitmap is cleared so drawContent draws nothing.
        val loaded = BitmapLoader.loadUri(
            scanPage.originUri,
            ScanPageInfo.toOperations(scanPage.scanState),
            SizeResolver(
                CommonUtils.newSizePair(
                    width,
                    height
                )
            )
        )
        if (loaded != null) {
            val display = DisplayInfoProvider.current
            // Takes the smaller of two ratios so the page fits a box 375dp wide and 484dp minus
            // 20dp tall, keeping its aspect ratio. For example, at density 1 a 750x928 load gives
            // min(0.5, 0.5), which yields 375x464. Nothing caps the ratio at 1, so small loads are
            // enlarged.
            val scale = minOf(
                TypedValueCompat.dpToPx(375f, display.displayMetrics()).toInt().toFloat() / loaded.width,
                (TypedValueCompat.dpToPx(484f, display.displayMetrics())
                    .toInt() - TypedValueCompat.dpToPx(20f, display.displayMetrics())) / loaded.height
            )
            // toInt truncates, so each side can come out up to one pixel short of the exact
            // product.
            pageBitmap = loaded.scale(
                (loaded.width * scale).toInt(),
                (loaded.height * scale).toInt(),
                filter = true
            )
        } else {
            pageBitmap = null
        }
    }

    override fun drawContent(canvas: Canvas) {
        val bitmap = pageBitmap ?: return
        val crop = scanPage.scanState.count ?: return
        canvas.drawColor(Color.WHITE)
        canvas.withSave {
            val display = DisplayInfoProvider.current
            // Centres the bitmap horizontally. Vertically it is centred in the 464dp band that
            // starts 20dp down. For example, at density 1 a 400px-tall bitmap gets y = 20 + (484 -
            // 20 - 400) / 2 = 52.
            translate(
                (canvas.width - bitmap.width) / 2f,
                TypedValueCompat.dpToPx(20f, display.displayMetrics()) + (TypedValueCompat.dpToPx(
                    404f + 80f,
                    display.displayMetrics()
                )
                    .toInt() - TypedValueCompat.dpToPx(
                    20f,
                    display.displayMetrics()
                ) - bitmap.height) / 2f
            )
            drawBitmap(bitmap, 0f, 0f, null)
            if (crop.counts.isNotEmpty()) {
                // Numbered circle over each counted object, scaled from image to bitmap coordinates
                crop.counts.forEachIndexed { index, countRec ->
                    if (countRec.imgWidth <= 0 || countRec.imgHeight <= 0) {
                        return@forEachIndexed
                    }
                    val rectWidth = countRec.right - countRec.left
                    // Skips empty or inverted rectangles, because they would give a zero-size
                    // marker.
                    if (rectWidth.coerceAtLeast(0f) == 0f || (countRec.bottom - countRec.top).coerceAtLeast(0f) == 0f) {
                        return@forEachIndexed
                    }
                    // These ratios map the record's image coordinates to bitmap pixels. For
                    // example, a 375px bitmap over imgWidth 1500 gives 0.25, so a rect from 400 to
                    // 600 centres at 500 * 0.25 = 125.
                    val bitmapWidth = bitmap.width.toFloat() / countRec.imgWidth
                    val bitmapHeight = bitmap.height.toFloat() / countRec.imgHeight
                    val centerX = ((countRec.left + countRec.right) / 2f) * bitmapWidth
                    val centerY = ((countRec.top + countRec.bottom) / 2f) * bitmapHeight
                    // The diameter is the shorter scaled side, so the circle stays inside the
                    // rectangle.
                    val markerSize = min(
                        (countRec.right - countRec.left).toFloat().coerceAtLeast(0f) * bitmapWidth,
                        (countRec.bottom - countRec.top).toFloat().coerceAtLeast(0f) * bitmapHeight
                    )
                    markerPaint.color = -0xff7a01
                    // 127.5 rounds to 128, so the fill is about half opaque.
                    markerPaint.alpha = 127.5.roundToInt()
                    drawCircle(centerX, centerY, markerSize / 2f, markerPaint)
                    textPaint.color = Color.WHITE
                    textPaint.textSize = markerSize * 2 / 3
                    // Labels are 1-based list positions. Skipped records still consume a number.
                    val labelWidth = textPaint.measureText((index + 1).toString())
                    val label = AppLauncher.buildStaticLayout(
                        (index + 1).toString(),
                        textPaint,
                        ceil(labelWidth).toInt()
                    )
                    withSave {
                        // Centres the label on the circle. label.height / 2 is integer division.
                        translate(
                            centerX - labelWidth / 2f,
                            centerY - label.height / 2
                        )
                        label.draw(this)
                    }
                }
            }
        }
        val display = DisplayInfoProvider.current
        // The footer below uses the truncated 484dp mark as its top. The title, count and date sit
        // 23dp, 20dp and 26dp below it, and the note sits 50dp below it.
        val padding = TypedValueCompat.dpToPx(20f, display.displayMetrics())
        textPaint.color = -0xcccccd
        textPaint.textSize = TypedValueCompat.dpToPx(16f, display.displayMetrics())
        textPaint.isFakeBoldText = false
        val title = l1.m_2.s(R.string.count_amount)
        // The title width is rounded up so the layout keeps the title on one line. The same width
        // also positions the count.
        val titleWidth = ceil(textPaint.measureText(title)).toInt()
        val titleLayout = AppLauncher.buildStaticLayout(
            title, textPaint, titleWidth
        )
        canvas.withSave {
            translate(
                padding,
                TypedValueCompat.dpToPx(484f, display.displayMetrics())
                    .toInt() + TypedValueCompat.dpToPx(23f, display.displayMetrics())
            )
            titleLayout.draw(this)
        }
        // For example, at density 1 with a title 80px wide, the count starts at 20 + 80 + 8 = 108.
        val countX = padding + (titleWidth + TypedValueCompat.dpToPx(8f, display.displayMetrics()).toInt())
        textPaint.color = -0xe5e5e6
        textPaint.textSize = TypedValueCompat.dpToPx(20f, display.displayMetrics())
        textPaint.isFakeBoldText = true
        // This total is the size of the whole list, including records whose markers were skipped
        // above.
        val count = crop.counts.size.toString()
        val countWidth = textPaint.measureText(count)
        val countLayout = AppLauncher.buildStaticLayout(
            count, textPaint, ceil(countWidth).toInt()
        )
        canvas.withSave {
            translate(
                countX,
                TypedValueCompat.dpToPx(484f, display.displayMetrics())
                    .toInt() + TypedValueCompat.dpToPx(20f, display.displayMetrics())
            )
            countLayout.draw(this)
        }
        textPaint.color = -0x666667
        textPaint.textSize = TypedValueCompat.dpToPx(12f, display.displayMetrics())
        textPaint.isFakeBoldText = false
        val dateWidth = ceil(textPaint.measureText(dateText)).toInt()
        val dateLayout = AppLauncher.buildStaticLayout(
            dateText, textPaint, dateWidth
        )
        // Right-aligns the date with a 20dp right margin.
        val dateX = canvas.width - TypedValueCompat.dpToPx(20f, display.displayMetrics()) - dateWidth
        canvas.withSave {
            translate(
                dateX,
                TypedValueCompat.dpToPx(484f, display.displayMetrics()).toInt() + TypedValueCompat.dpToPx(
                    26f,
                    display.displayMetrics()
                )
            )
            dateLayout.draw(this)
        }
        if (crop.note.isNotEmpty()) {
            // The note inherits isFakeBoldText = false from the date block, so the order of these
            // blocks matters.
            textPaint.color = -0x99999a
            textPaint.textSize = TypedValueCompat.dpToPx(12f, display.displayMetrics())
            // Spans the full width minus 20dp on each side, so long notes wrap onto several lines.
            val noteWidth = (canvas.width - TypedValueCompat.dpToPx(
                20f,
                display.displayMetrics()
            ) * 2).toInt()
            val noteLayout = AppLauncher.buildStaticLayout(
                crop.note,
                textPaint,
                noteWidth
            )
            canvas.withSave {
                translate(
                    TypedValueCompat.dpToPx(20f, display.displayMetrics()),
                    TypedValueCompat.dpToPx(484f, display.displayMetrics())
                        .toInt() + TypedValueCompat.dpToPx(50f, display.displayMetrics())
                )
                noteLayout.draw(this)
            }
        }
    }
}
