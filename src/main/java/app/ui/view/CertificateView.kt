/*
 * Draws a guide for photographing a certificate. Each capture step has its own image, scaled to
 * fit inside the padding, placed at the top and centred across, with a translucent dark wash over
 * everything outside its rounded outline and an optional hint line above it. Setting certType
 * chooses the padding, both step images and both hints, builds text layouts for the hints and
 * redraws. Setting step switches which image and hint onDraw uses. The padding does two jobs: its
 * inner box bounds the image, and the top padding holds the hint.
 */
package app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import androidx.core.util.TypedValueCompat.dpToPx
import androidx.core.util.TypedValueCompat.spToPx
import app.convert3.AppLauncher
import app.crop.model.CertType
import app.kotlin.PushUtils
import app.system.DisplayInfoProvider
import app.ui.common.EmptyDrawable
import com.norvetor.scanner.R
import l1.m_2
import kotlin.math.ceil

class CertificateView(context: Context) : View(context, null, 0) {
    /**
     * White 14sp paint for the hints. Its text size, read when the view is built, also sets the
     * width of each hint layout.
     */
    private val textPaint = TextPaint(1).apply {
        textSize = spToPx(14f, DisplayInfoProvider.instance.displayMetrics())
        color = Color.WHITE
    }
    /**
     * Only assignments made after construction run the setter, so the initial CertType(0) leaves
     * the padding, images and hints empty. Assigning an equal type is ignored and rebuilds
     * nothing.
     */
    var certType = CertType(0)
        set(value) {
            if (value != field) {
                field = value
                // Hints stay null for types that set none. Types 1, 3 and 6 have no label at
                // either step, and type 7 has one only on step 1.
                var hint1: String? = null
                var hint2: String? = null
                // Each type sets its padding, the image of each step and the hint drawn above it
                when (value) {
                    CertType(1) -> {
                        setPadding(
                            dpToPx(52f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(50f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(52f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(56f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                        )
                        step1Image = PushUtils.getDrawableWithBounds(R.drawable.img_idcard_front)
                        step2Image = PushUtils.getDrawableWithBounds(R.drawable.img_idcard_back)
                    }

                    CertType(2) -> {
                        // The 130dp top padding leaves room for the hint, which drawLabel places
                        // with its bottom 16dp above paddingTop.
                        setPadding(
                            dpToPx(20f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(130f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(20f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(130f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                        )
                        // These sizes are px for the current display. drawImageClipped rescales
                        // whatever intrinsic size the drawable reports, so only its proportions
                        // matter on screen.
                        step1Image = AppLauncher.createSizedDrawable(dpToPx(335f, DisplayInfoProvider.instance.displayMetrics()).toInt(), dpToPx(248f, DisplayInfoProvider.instance.displayMetrics()).toInt())
                        step2Image = AppLauncher.createSizedDrawable(dpToPx(335f, DisplayInfoProvider.instance.displayMetrics()).toInt(), dpToPx(248f, DisplayInfoProvider.instance.displayMetrics()).toInt())
                        hint1 = m_2.s(R.string.cert_household_tips1)
                        hint2 = m_2.s(R.string.cert_household_tips2)
                    }

                    CertType(3) -> {
                        setPadding(
                            dpToPx(48f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(56f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(48f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(70f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                        )
                        step1Image = AppLauncher.createSizedDrawable(dpToPx(278f, DisplayInfoProvider.instance.displayMetrics()).toInt(), dpToPx(391f, DisplayInfoProvider.instance.displayMetrics()).toInt())
                        // A one-step type: step 2 draws nothing because drawImageClipped returns
                        // early on EMPTY.
                        step2Image = EmptyDrawable.EMPTY
                    }

                    CertType(4) -> {
                        setPadding(
                            dpToPx(48f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(56f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(48f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(56f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                        )
                        step1Image = PushUtils.getDrawableWithBounds(R.drawable.img_card_drive)
                        step2Image = AppLauncher.createSizedDrawable(dpToPx(279f, DisplayInfoProvider.instance.displayMetrics()).toInt(), dpToPx(406f, DisplayInfoProvider.instance.displayMetrics()).toInt())
                        hint1 = m_2.s(R.string.cert_drive_tips1)
                        hint2 = m_2.s(R.string.cert_drive_tips2)
                    }

                    CertType(5) -> {
                        setPadding(
                            dpToPx(54f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(50f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(54f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(50f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                        )
                        step1Image = AppLauncher.createSizedDrawable(dpToPx(264f, DisplayInfoProvider.instance.displayMetrics()).toInt(), dpToPx(420f, DisplayInfoProvider.instance.displayMetrics()).toInt())
                        step2Image = AppLauncher.createSizedDrawable(dpToPx(264f, DisplayInfoProvider.instance.displayMetrics()).toInt(), dpToPx(420f, DisplayInfoProvider.instance.displayMetrics()).toInt())
                        hint1 = m_2.s(R.string.cert_bank_tips1)
                        hint2 = m_2.s(R.string.cert_bank_tips2)
                    }

                    CertType(6) -> {
                        setPadding(
                            dpToPx(27f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(33f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(27f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(33f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                        )
                        step1Image = AppLauncher.createSizedDrawable(dpToPx(320f, DisplayInfoProvider.instance.displayMetrics()).toInt(), dpToPx(453f, DisplayInfoProvider.instance.displayMetrics()).toInt())
                        step2Image = EmptyDrawable.EMPTY
                    }

                    CertType(7) -> {
                        setPadding(
                            dpToPx(54f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(50f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(54f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                            dpToPx(50f, DisplayInfoProvider.instance.displayMetrics()).toInt(),
                        )
                        step1Image = AppLauncher.createSizedDrawable(dpToPx(264f, DisplayInfoProvider.instance.displayMetrics()).toInt(), dpToPx(420f, DisplayInfoProvider.instance.displayMetrics()).toInt())
                        step2Image = EmptyDrawable.EMPTY
                        hint1 = m_2.s(R.string.cert_one_page)
                    }

                    else -> {
                        setPadding(0, 0, 0, 0)
                        step2Image = EmptyDrawable.EMPTY
                        step1Image = step2Image
                    }
                }
                // Cleared first so that a type without hints does not keep the previous type's
                // labels.
                step1Layout = null
                step2Layout = null
                if (!hint1.isNullOrEmpty()) {
                    // The layout is sized to the text itself, rounded up, rather than to the view.
                    // For example, a hint measuring 200.3px gets a 201px layout.
                    step1Layout = AppLauncher.buildStaticLayout(hint1, textPaint, ceil(textPaint.measureText(hint1)).toInt())
                }
                if (!hint2.isNullOrEmpty()) {
                    step2Layout = AppLauncher.buildStaticLayout(hint2, textPaint, ceil(textPaint.measureText(hint2)).toInt())
                }
                // The current step is left as it is, so a one-step type set while on step 2 shows
                // nothing until step returns to 1.
                invalidate()
            }
        }

    private var step1Layout: StaticLayout? = null
    private var step1Image: Drawable = EmptyDrawable.EMPTY
    private var step2Layout: StaticLayout? = null
    private var step2Image: Drawable = EmptyDrawable.EMPTY
    private val clipPath = Path()
    /**
     * Any value other than 1 or 2 makes onDraw draw nothing. Every assignment redraws, even an
     * unchanged one.
     */
    var step = 1
        set(value) {
            field = value
            invalidate()
        }
    val showStep1 get() = step == 1

    // Only these types have a second step
    val hasNextStep
        get() = (certType == CertType(1) || certType == CertType(2) || certType == CertType(4) || certType == CertType(5)) && step == 1
    /**
     * True only on step 2 of a two-step type, so this and hasNextStep are never true at the same
     * time.
     */
    val hasPrevStep
        get() = (certType == CertType(1) || certType == CertType(2) || certType == CertType(4) || certType == CertType(5)) && step == 2

    /**
     * Scales the drawable to fit the padded box without distortion and draws it. It then darkens
     * everything outside a rounded rectangle that matches the scaled image, with a corner radius
     * of 12dp times the fit scale.
     */
    private fun drawImageClipped(
        canvas: Canvas,
        drawable: Drawable,
    ) {
        if (drawable == EmptyDrawable.EMPTY) return

        val availWidth = measuredWidth - paddingLeft - paddingRight
        val availHeight = measuredHeight - paddingTop - paddingBottom
        val imageWidth = drawable.intrinsicWidth.toFloat()
        val imageHeight = drawable.intrinsicHeight.toFloat()
        // The smaller ratio wins so that both sides fit. For example, an 800x1600px box and a
        // 400x300 image give ratios 2.0 and 5.33, so the scale is 2 and the image is drawn at
        // 800x600.
        val scale = minOf(availWidth / imageWidth, availHeight / imageHeight)
        val w = (imageWidth * scale).toInt()
        val h = (imageHeight * scale).toInt()
        // Bounds start at 0,0 because the canvas is moved to the image's top-left corner before
        // drawing.
        drawable.setBounds(0, 0, w, h)

        clipPath.apply {
            reset()
            addRoundRect(
                0f,
                0f,
                w.toFloat(),
                h.toFloat(),
                dpToPx(12f, DisplayInfoProvider.instance.displayMetrics()) * scale,
                scale * dpToPx(12f, DisplayInfoProvider.instance.displayMetrics()),
                Path.Direction.CW,
            )
        }
        canvas.save()
        // Centres the image on the whole view width. This matches the padded box because every
        // type sets equal left and right padding. For example, width 1080 and w 800 give x 140.
        // Vertically the image sits at the top of the box and is not centred.
        canvas.translate((measuredWidth - w) / 2f, paddingTop.toFloat())
        drawable.draw(canvas)
        // The clip is set after the image is drawn, so it only limits the wash. The image inside
        // the rounded rectangle stays clear, while its cut corners and the rest of the canvas are
        // darkened. Older API levels use the DIFFERENCE op for the same region.
        if (Build.VERSION.SDK_INT >= 26) {
            canvas.clipOutPath(clipPath)
        } else {
            @Suppress("DEPRECATION")
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE)
        }
        canvas.drawColor(0x66000000)
        // Restoring drops both the translation and the clip, so drawLabel works in view
        // coordinates.
        canvas.restore()
    }

    private fun drawLabel(canvas: Canvas, layout: StaticLayout?) {
        layout ?: return
        // Centred across the view. y places the bottom of the text 16dp above the image's top edge
        // at paddingTop.
        val x = (measuredWidth - layout.width) / 2f
        val y = (paddingTop - dpToPx(16f, DisplayInfoProvider.instance.displayMetrics()) - layout.height).toFloat()
        canvas.save()
        canvas.translate(x, y)
        layout.draw(canvas)
        canvas.restore()
    }

    override fun onDraw(canvas: Canvas) {
        when (step) {
            1 -> {
                drawImageClipped(canvas, step1Image)
                // The label is drawn after the wash, so it is not darkened.
                drawLabel(canvas, step1Layout)
            }

            2 -> {
                drawImageClipped(canvas, step2Image)
                drawLabel(canvas, step2Layout)
            }
        }
    }
}
