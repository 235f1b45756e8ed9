package app.drawing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.text.StaticLayout
import android.text.TextPaint
import androidx.collection.ArrayMap
import androidx.compose.ui.graphics.toArgb
import androidx.core.util.TypedValueCompat
import app.compose2.ToolColors
import app.convert3.AppLauncher
import app.system.DisplayInfoProvider
import app.utils.BitmapLoader
import app.util3.CommonUtils
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import coil.size.SizeResolver

/**
 * A drawable that asynchronously loads images and places them according to
 * the layout mode, with an optional tiled, rotated text watermark on top.
 */
class WatermarkLayoutDrawable(
    private val layoutMode: Int,
    private var enabled2: Boolean
) : PageBorderRenderer() {

    // Mutable list of items to draw. Setter resets state.
    var items: List<ImageKey> = emptyList()
        set(value) {
            field = value
            // A new list resets state and clears every rect and bitmap, so all items are placed
            // and loaded again.
            state = 0
            loaded = true
            rects.clear()
            bitmaps.clear()
            for (item in value) {
                // Rects are keyed by uri, so two items with the same uri share one rect.
                rects[item.uri] = RectF()
            }
        }

    /**
     * False until items is first assigned; updateBounds places and loads nothing before that.
     */
    private var loaded = false
    var text2: String? = null
    @JvmField
    var onBitmapLoaded: ((ImageKey) -> Unit)? = null
    /** Whether the page's pictures take taps (CertPaperView sets it). */
    @JvmField
    var interactive = false
    
    // Target rects per uri and loaded bitmaps per item
    @JvmField
    val rects = ArrayMap<Uri, RectF>(2)
    private val bitmaps = ArrayMap<ImageKey, Bitmap>(2)

    // Text drawing properties
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ToolColors.ColorIndigo.toArgb()
        // Starting size only; it is replaced with a width-scaled size when the text layout is
        // first built.
        textSize = TypedValueCompat.spToPx(12f, DisplayInfoProvider.displayMetrics())
        // 255 * 0.2 rounds to 51, so the watermark text is drawn at about 20% opacity.
        alpha = Math.rint(255 * 0.2).toInt()
    }
    private val clipPath = Path()
    private var layout: StaticLayout? = null
    private var layoutText: String? = null
    private var layoutWidth = 0

    override suspend fun updateBounds(width: Int, height: Int) {
        super.updateBounds(width, height)
        if (!loaded) return
        val items = this.items
        if (items.isEmpty()) return

        // Calculate the destination rectangles (placement layout)
        if (items.isNotEmpty()) run placement@{
            val layoutMode = layoutMode
            val r = bounds
            // Define layout parameters based on mode and bounds size

            val w1: Float
            val h1: Float
            val offsetY: Float

            when (layoutMode) {
                1 -> {
                    // Sizes are scaled from a 335-wide reference; width 670 gives 272 x 172 with
                    // offsetY 148. A zero width falls back to the unscaled values.
                    w1 = if (r.width() <= 0) 136f else r.width() * 136f / 335f
                    h1 = if (r.width() <= 0) 86f else r.width() * 86f / 335f
                    offsetY = if (r.width() <= 0) 74f else r.width() * 74f / 335f
                }

                2 -> {
                    w1 = if (r.width() <= 0) 228f else r.width() * 228f / 335f
                    h1 = if (r.width() <= 0) 168f else r.width() * 168f / 335f
                    offsetY = if (r.width() <= 0) 43f else r.width() * 43f / 335f
                }

                // Modes 3, 6 and 7 only ever place a single item, so their offsetY is never read.
                3 -> {
                    w1 = if (r.width() <= 0) 199f else r.width() * 199f / 335f
                    h1 = if (r.width() <= 0) 280f else r.width() * 280f / 335f
                    offsetY = 0f
                }

                4 -> {
                    w1 = if (r.width() <= 0) 140f else r.width() * 140f / 335f
                    h1 = if (r.width() <= 0) 95f else r.width() * 95f / 335f
                    offsetY = if (r.width() <= 0) 33f else r.width() * 33f / 335f
                }

                5 -> {
                    w1 = if (r.width() <= 0) 136.5f else r.width() * 136.5f / 335f
                    h1 = if (r.width() <= 0) 86f else r.width() * 86f / 335f
                    offsetY = if (r.width() <= 0) 43f else r.width() * 43f / 335f
                }

                6 -> { // Fill the whole bounds
                    w1 = r.width().toFloat()
                    h1 = r.height().toFloat()
                    offsetY = 0f
                }

                7 -> {
                    w1 = if (r.width() <= 0) 136f else r.width() * 136f / 335f
                    h1 = if (r.width() <= 0) 86f else r.width() * 86f / 335f
                    offsetY = 0f
                }

                // Unknown mode: keep the rects as they are
                else -> return@placement
            }

            // Placement exists for one item, or for two items in modes 1, 2, 4 and 5. Other counts
            // keep empty rects, so those items are never loaded or drawn.
            if (items.size == 1) {
                // Single image, centered
                rects[items[0].uri]?.apply {
                    // Coordinates are relative to the bounds origin; drawContent translates by
                    // bounds left and top.
                    val centerX = (r.width() - w1) / 2f
                    val centerY = (r.height() - h1) / 2f
                    set(
                        centerX,
                        centerY,
                        centerX + w1,
                        centerY + h1
                    )
                }
            } else if (items.size == 2 && (layoutMode == 1 || layoutMode == 2 || layoutMode == 4)) {
                // Two images stacked vertically, separated by offsetY
                rects[items[0].uri]?.run {
                    val centerX = (r.width() - w1) / 2f
                    // The pair straddles the vertical center with a gap of offsetY. For height
                    // 600, h1 86 and offsetY 74, the first spans 177..263 and the second 337..423.
                    val centerY = (r.height() - offsetY) / 2f - h1
                    set(
                        centerX,
                        centerY,
                        centerX + w1,
                        centerY + h1
                    )
                }
                rects[items[1].uri]?.run {
                    val centerX = (r.width() - w1) / 2f
                    val centerY = (r.height() + offsetY) / 2f
                    set(
                        centerX,
                        centerY,
                        centerX + w1,
                        centerY + h1
                    )
                }
            } else if (items.size == 2 && layoutMode == 5) {
                // The second image uses the mode 1 size, not the 136.5 width of the first.
                val w2 = if (r.width() <= 0) 136f else r.width() * 136f / 335f
                val h2 = if (r.width() <= 0) 86f else r.width() * 86f / 335f

                // Two images stacked vertically, the second one with its own size
                rects[items[0].uri]?.run {
                    val centerX = (r.width() - w1) / 2f
                    val centerY = (r.height() - offsetY) / 2f - h1
                    set(
                        centerX,
                        centerY,
                        centerX + w1,
                        centerY + h1
                    )
                }
                rects[items[1].uri]?.run {
                    val centerX = (r.width() - w2) / 2f
                    val centerY = (r.height() + offsetY) / 2f
                    set(
                        centerX,
                        centerY,
                        centerX + w2,
                        centerY + h2
                    )
                }
            }
        }

        // Load the bitmaps that are not loaded yet
        for (item in items) {
            // Only load if not previously loaded
            if (bitmaps[item] != null) continue
            val rect = rects[item.uri] ?: continue
            val w = rect.width()
            val h = rect.height()
            // An empty rect leaves the item unloaded, and it is tried again on the next
            // updateBounds.
            if (w <= 0f || h <= 0f) continue

            val operations = ArrayList(item.info.toOperations())
            // Added after the item's own operations and before scaling, so scaling applies to
            // their result.
            operations.add(AdjustRotateTransformation(layoutMode)) 
            // Scale to the size of the target rect
            operations.add(ScaleTransformation(w, h))
            // Requested size is the rect size rounded up
            val sizeResolver = SizeResolver(CommonUtils.newSizePair(
                ceil(w).toInt(), ceil(h).toInt()
            ))

            // A failed load also leaves the item unloaded, to be retried on the next updateBounds.
            val bitmap = BitmapLoader.loadUri(item.uri, operations, sizeResolver, 1) ?: continue

            bitmaps[item] = bitmap
            // Notify the listener that a bitmap is ready
            onBitmapLoaded?.invoke(item)
        }
    }
    
    /**
     * Only bitmaps already loaded are drawn. Items still loading are skipped.
     */
    override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)
        val items = this.items
        val r = bounds

        // 1. Draw actual images (only if the list is not empty)
        if (items.isNotEmpty()) {
            canvas.save()
            // Translate canvas to drawable bounds offset, so RectF in bounds coordinate work.
            canvas.translate(r.left.toFloat(), r.top.toFloat())
            // Draw each item using its unique source bitmap
            for (item in items) {
                val bitmap = bitmaps[item] ?: continue
                val rect = rects[item.uri] ?: continue
                if (rect.width() <= 0f || rect.height() <= 0f) continue

                var imgRadius = 0f
                if (layoutMode == 1 || layoutMode == 5 || layoutMode == 7) {
                    imgRadius = 4f
                    val w = r.width()
                    if (w > 0) {
                        // The 4px radius is scaled like the sizes, so width 670 gives 8.
                        imgRadius = imgRadius * w / 335f
                    }
                }

                clipPath.reset()
                clipPath.addRoundRect(0f, 0f, rect.width(), rect.height(), imgRadius, imgRadius, Path.Direction.CW)
                // Draw individual items in 0-based coordinates for their respective rects.
                canvas.save()
                canvas.translate(rect.left, rect.top)
                canvas.clipPath(clipPath)
                // Clears the rounded area so content drawn earlier does not show around a bitmap
                // smaller than its rect.
                canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR)
                // The bitmap is centered in its rect; any part outside the rounded clip is cut
                // off.
                canvas.drawBitmap(
                    bitmap,
                    (rect.width() - bitmap.width) / 2f,
                    (rect.height() - bitmap.height) / 2f,
                    null
                )
                canvas.restore()
            }
            canvas.restore()
        }

        // 2. Draw Text Watermark (overlay text scattered, rotated)
        val text = text2
        // A null or empty text draws no watermark.
        if (!text.isNullOrEmpty()) {
            var textLayout = layout
            // The layout is reused until the text or the bounds width changes.
            if (textLayout == null || text != layoutText || r.width() != layoutWidth) {
                val textPaint = textPaint
                // Scaling font size based on bounds width
                textPaint.textSize = if (r.width() > 0) r.width() * 12f / 335f else 12f
                val textWidth = ceil(textPaint.measureText(text)).toInt()
                textLayout = AppLauncher.buildStaticLayout(text, textPaint, textWidth, null, 1, null, 1000)
                this.layout = textLayout
                layoutText = text
                layoutWidth = r.width()
            }
            val textLayout2 = textLayout

            canvas.save()
            canvas.clipRect(r)
            // The rotation pivots on the bounds center. The grid below spans half a
            // height above and below the bounds and a full width on each side.
            canvas.rotate(-30f, r.exactCenterX(), r.exactCenterY())
            
            var xSpacing = 56f
            if (r.width() > 0) {
                xSpacing = xSpacing * r.width() / 335f
            }
            
            var ySpacing = 32f
            if (r.width() > 0) {
                ySpacing = ySpacing * r.width() / 335f
            }
            
            val boundsWidth = r.width().toFloat()
            val boundsHeight = r.height().toFloat()
            
            // For bounds 0,0,335,600, rows run from y -300 to 900 and copies from x -335 to 670.
            var y = r.top.toFloat() - (boundsHeight / 2f)
            // Line height plus vertical spacing
            val yIncrement = textLayout2.height + ySpacing
            // Horizontal step between two copies of the text
            val shiftThreshold = textLayout2.width + xSpacing
            val maxY = r.bottom.toFloat() + (boundsHeight / 2f)
            val xStart = r.left.toFloat() - boundsWidth
            val maxX = r.right.toFloat() + boundsWidth
            
            var line = 0
            var x = xStart
            // Both steps stay positive because the spacings are positive for any width, so the
            // loops end.
            while (y < maxY) {
                while (x < maxX) {
                    canvas.save()
                    canvas.translate(x, y)
                    textLayout2.draw(canvas)
                    canvas.restore()
                    x += shiftThreshold
                }
                line++
                // Odd rows start half a step further left
                x = if (line % 2 != 0) xStart - shiftThreshold / 2 else xStart
                y += yIncrement
            }
            canvas.restore()
        }
    }

    override fun isEnabled(): Boolean = enabled2

    companion object {
        /**
         * Shared by all instances. SupervisorJob keeps one failed child from cancelling the
         * others, and the empty handler discards uncaught failures.
         */
        private val scope = CoroutineScope(
            SupervisorJob() + Dispatchers.Main.immediate + CoroutineExceptionHandler { _, _ -> }
        )
    }
}
