/*
 * Coil Transformation that draws the input into a new bitmap, scaled to fit and centred, clipped
 * to a rectangle with its own radius per corner and optionally outlined by a stroke. The image
 * reaches the canvas through a BitmapShader whose matrix does the scaling and centring.
 */
package app.export2

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import app.util3.CommonUtils
import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.transform.Transformation
import kotlin.math.roundToInt

class RoundedCornersTransformation(
    private val topLeftRadius: Float,
    private val topRightRadius: Float,
    private val bottomLeftRadius: Float,
    private val bottomRightRadius: Float,
    private val strokeWidth: Float,
    private val strokeColor: Int
) : Transformation {

    init {
        // A negative radius throws IllegalArgumentException at construction.
        require(topLeftRadius >= 0f && topRightRadius >= 0f && bottomLeftRadius >= 0f && bottomRightRadius >= 0f) {
            "All radii must be >= 0."
        }
    }

    /**
     * The key holds all six parameters, so results that differ in radii, stroke width or colour
     * are cached apart.
     */
    override val cacheKey = "${javaClass.name}-$topLeftRadius,$topRightRadius,$bottomLeftRadius,$bottomRightRadius,$strokeWidth,$strokeColor"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

        val widthAndHeight = if (!CommonUtils.isUnspecifiedSize(size)) {
            val dstWidth = size.width
            val dstHeight = size.height

            if (dstWidth is Dimension.Pixels && dstHeight is Dimension.Pixels) {
                // Both sides in pixels are used exactly, even when their aspect ratio differs from
                // the input's.
                dstWidth.px to dstHeight.px
            } else {
                // Each output side is the input side times this multiplier, rounded; a multiplier
                // of 0.5 turns 200x100 into 100x50.
                val multiplier = DecodeUtils.computeSizeMultiplier(
                    input.width,
                    input.height,
                    if (dstWidth is Dimension.Pixels) dstWidth.px else Int.MIN_VALUE,
                    if (dstHeight is Dimension.Pixels) dstHeight.px else Int.MIN_VALUE,
                    Scale.FIT
                )

                (input.width * multiplier).roundToInt() to (multiplier * input.height).roundToInt()
            }
        } else {
            // An unspecified size keeps the input dimensions.
            input.width to input.height
        }

        val width = widthAndHeight.first
        val height = widthAndHeight.second
        val widthFloat = width.toFloat()
        val heightFloat = height.toFloat()

        val output = Bitmap.createBitmap(width, height, input.config ?: Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)
        // Everything outside the rounded path stays transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val matrix = Matrix()
        // FIT takes the smaller of the two ratios so the whole input fits; a 200x100 input into
        // 100x100 gives 0.5.
        val scale = DecodeUtils.computeSizeMultiplier(input.width, input.height, width, height, Scale.FIT).toFloat()

        // The offsets centre the scaled image: in that example x is (100 - 200*0.5)/2 = 0 and y is
        // (100 - 100*0.5)/2 = 25.
        matrix.setTranslate(
            (widthFloat - input.width * scale) / 2f,
            (heightFloat - input.height * scale) / 2f
        )
        matrix.preScale(scale, scale)

        // CLAMP repeats the input's edge pixels over any part of the rounded rectangle the scaled
        // image leaves uncovered, such as those 25-pixel bands.
        val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }
        paint.shader = shader
        // addRoundRect takes x and y radius pairs clockwise from the top left, so bottom right
        // comes before bottom left.
        val radii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )

        val rectF = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val  path = Path().apply {
            addRoundRect(rectF, radii, Path.Direction.CW)
        }

        canvas.drawPath(path, paint)

        // The stroke is centred on the path edge, so half its width falls outside the bitmap and
        // is cut off.
        if (strokeWidth > 0) {
            strokePaint.strokeWidth = strokeWidth
            strokePaint.color = strokeColor
            strokePaint.style = Paint.Style.STROKE

            canvas.drawPath(Path().apply {
                addRoundRect(rectF, radii, Path.Direction.CW)
            }, strokePaint)
        }

        return output
    }

    /**
     * Instances are equal when they share the four radii; hashCode combines the same four values
     * so equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is RoundedCornersTransformation &&
                topLeftRadius == other.topLeftRadius &&
                topRightRadius == other.topRightRadius &&
                bottomLeftRadius == other.bottomLeftRadius &&
                bottomRightRadius == other.bottomRightRadius)
    }

    override fun hashCode(): Int {
        var result = topLeftRadius.hashCode()
        result = 31 * result + topRightRadius.hashCode()
        result = 31 * result + bottomLeftRadius.hashCode()
        result = 31 * result + bottomRightRadius.hashCode()
        return result
    }
}
