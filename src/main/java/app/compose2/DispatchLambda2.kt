/*
 * One function class whose integer kind picks among many small, unrelated behaviours: passing
 * input through, consuming touches, building PagerState and state holders, easing curves, setting
 * flags on builders, registering descriptor elements, wrapping and unwrapping value types, and
 * drawing a shadowed card. Callers use the shared companion instances, each bound to one kind,
 * through the generic invoke, which forwards to dispatchInvoke. The typed helpers invoke(Float),
 * configureJson and buildDescriptor are reached from dispatchInvoke and choose their own branch by
 * the same kind. Each branch casts its argument to the type it expects, so an argument of the
 * wrong type throws ClassCastException.
 */
package app.compose2

import android.view.MotionEvent
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.compose.PagerState
import app.crop.model.CertType
import app.crop.model.ImgFilter
import app.crop.model.ScanType
import app.scan.CountType
import app.sdk.OcrLang
import app.ui.helper.AppHelper
import app.util5.CommonUtils

/**
 * kind is fixed at construction and never changes. The companion uses 0 to 29, and any value
 * without its own branch falls into the shadow-drawing branch.
 */
class DispatchLambda2(val kind: Int) : (Any?) -> Any? {

    /**
     * Kind 4 gives x^5, an ease-in curve. Every other kind gives 1-(1-x)^4, an ease-out curve. For
     * x = 0.5, kind 4 returns 0.03125 and kind 5 returns 0.9375. Both curves map 0 to 0 and 1 to
     * 1.
     */
    fun invoke(fraction: Float): Float {
        return when (kind) {
            4 -> fraction * fraction * fraction * fraction * fraction
            else -> 1f - (1.0f - fraction) * (1.0f - fraction) * (1.0f - fraction) * (1.0f - fraction)
        }
    }

    /**
     * Kinds 10, 11 and 15 set c, d and a and clear f. Kind 12 and every unlisted kind, including
     * 26, also set h. Kind 13 sets only c, d and a. Any field a branch does not name keeps the
     * value the builder already had.
     */
    fun configureJson(builder: ca.h_2) {
        when (kind) {
            10, 11, 15 -> {
                builder.c = true
                builder.d = true
                builder.a = true
                builder.f = false
            }

            12 -> {
                builder.h = true
                builder.c = true
                builder.d = true
                builder.a = true
            }

            13 -> {
                builder.c = true
                builder.d = true
                builder.a = true
            }

            else -> {
                builder.h = true
                builder.c = true
                builder.d = true
                builder.a = true
            }
        }
    }

    /**
     * Kind 14 adds code, msg and message. Kind 20 adds w, h and p. Any other kind, including 21,
     * adds value and a nested typed_value whose elements come from quadDescriptorBuilder, the
     * kind-20 instance. The unchecked cast is needed because that instance is typed as (Any?) ->
     * Any?.
     */
    @Suppress("UNCHECKED_CAST")
    fun buildDescriptor(builder: z9.a_2) {
        when (kind) {
            14 -> {
                builder.a("code", ba.f0_2.b, emptyList(), false)
                builder.a("msg", m3.e.N(ba.i1_2.a).a(), emptyList(), true)
                builder.a("message", m3.e.N(ba.i1_2.a).a(), emptyList(), true)
            }
            20 -> {
                builder.a("w", ba.f0_2.b, emptyList(), false)
                builder.a("h", ba.f0_2.b, emptyList(), false)
                builder.a("p", ba.y_2.c.b, emptyList(), false)
            }
            else -> {
                builder.a("value", ba.f0_2.b, emptyList(), true)
                builder.a(
                    "typed_value",
                    q9.d0_2.S("Quad", arrayOf<z9.g_2>(), quadDescriptorBuilder as (z9.a_2) -> Unit),
                    emptyList(),
                    true
                )
            }
        }
    }

    /**
     * Returns either a constructed object, a wrapped value, or Unit for branches that only act on
     * their argument.
     */
    private fun dispatchInvoke(obj: Any?): Any? {
        return when (kind) {
            // Returns the Boolean unchanged. A null or non-Boolean argument throws.
            0 -> obj as Boolean
            1 -> {
                // The event is only type-checked, and every call returns true.
                obj as MotionEvent
                true
            }

            2 -> {
                // Expects a list with at least three items: [0] an Int, [1] a Float and [2] an
                // Int. Element 2 is read inside the lambda each time the lambda runs, not when
                // PagerState is built.
                val pagerInfo = obj as List<*>
                PagerState(
                    pagerInfo[0] as Int,
                    pagerInfo[1] as Float
                ) {
                    pagerInfo[2] as Int
                }
            }

            3 -> {
                val i = obj as Number
                LongStateHolder(i.toInt())
            }

            // Both easing kinds convert the number to Float and call invoke(Float), which picks
            // the curve from the same kind.
            4, 5 -> invoke((obj as Number).toFloat())

            // These kinds ignore the argument, including null, and return Unit.
            6, 7, 8, 9 -> Unit

            // Builder kinds change the passed object in place and return Unit, not the object.
            10, 11, 12, 13, 15, 26 -> {
                obj as ca.h_2
                configureJson(obj)
                Unit
            }

            14, 20, 21 -> {
                obj as z9.a_2
                buildDescriptor(obj)
                Unit
            }

            // Codes 1 to 7 pass through, and anything else, such as 0, 8 or -1, becomes
            // CertType(0). A fractional number is truncated first, so 3.9 gives 3.
            16 -> {
                val mode = obj as Number
                val mode2 = mode.toInt()
                val validMode = when (mode2) {
                    1, 2, 3, 4, 5, 6, 7 -> {
                        mode2
                    }

                    else -> 0
                }

                CertType(validMode)
            }

            // Kinds 17, 19, 23, 25 and 28 undo their matching factory kind by returning the
            // wrapped value.
            17 -> {
                obj as CertType
                obj.value
            }

            // This branch uses the same check with the range 1 to 6, so 7 becomes CountType(0)
            // here, while CertType keeps it.
            18 -> {
                val mode = obj as Number
                val mode2 = mode.toInt()
                val validMode = when (mode2) {
                    1, 2, 3, 4, 5, 6 -> mode2
                    else -> 0
                }

                CountType(validMode)
            }

            19 -> {
                obj as CountType
                obj.value
            }

            22 -> {
                // Unlike kinds 16 and 18, this branch does no range check of its own. The code is
                // passed through AppHelper.toModeCode before it is wrapped.
                val mapTypeCode = AppHelper.toModeCode((obj as Number).toInt())
                ImgFilter(mapTypeCode)
            }

            23 -> {
                obj as ImgFilter
                obj.value
            }

            24 -> {
                // Expects a String, which is passed through AppHelper.normalizeLang before it is
                // wrapped.
                val language = AppHelper.normalizeLang(obj as String)
                OcrLang(language)
            }

            25 -> {
                obj as OcrLang
                obj.value
            }

            27 -> {
                // The number is truncated to Int and passed through CommonUtils.sanitizeType
                // before it is wrapped.
                val sanitizeType = CommonUtils.sanitizeType((obj as Number).toInt())
                ScanType(sanitizeType)
            }

            28 -> {
                obj as ScanType
                obj.value
            }

            else -> {
                // Draws a rounded card over the whole draw area. The Compose Paint takes the card
                // color, and its underlying Android paint gets a shadow layer with a 32dp radius
                // and a 12dp downward offset. drawRoundRect then draws with that paint and 12dp
                // corners.
                obj as DrawScope
                val frameworkCanvas = obj.drawContext.canvas
                val frameworkPaint = Paint()
                frameworkPaint.color = AdRepository.cardShadowColor
                val frameworkPaint2 = frameworkPaint.asFrameworkPaint()
                // with(obj) supplies the draw scope's density to dp.toPx(). At a density of 3,
                // 12.dp becomes 36px.
                with(obj) {
                    frameworkPaint2.setShadowLayer(32.dp.toPx(), 0f, 12.dp.toPx(), 335544320)
                    frameworkCanvas.drawRoundRect(
                        left = 0f, top = 0f,
                        right = size.width, bottom = size.height,
                        radiusX = 12.dp.toPx(), radiusY = 12.dp.toPx(),
                        paint = frameworkPaint
                    )
                }
                Unit
            }
        }
    }

    override fun invoke(obj: Any?): Any? {
        return dispatchInvoke(obj)
    }

    /**
     * Shared instances, one per kind. The number passed in decides the branch, so renumbering a
     * constant changes what it does. Some kinds behave the same: 6 to 9, and 10, 11 and 15.
     */
    companion object {
        val booleanIdentity = DispatchLambda2(0)
        val consumeTouch = DispatchLambda2(1)
        val pagerStateRestorer = DispatchLambda2(2)
        val stateHolderFactory = DispatchLambda2(3)
        val easeInQuint = DispatchLambda2(4)
        val easeOutQuart = DispatchLambda2(5)
        val noOp = DispatchLambda2(6)
        val discard = DispatchLambda2(7)
        val ignore = DispatchLambda2(8)
        val swallow = DispatchLambda2(9)
        val jsonConfig = DispatchLambda2(10)
        val jsonOptions = DispatchLambda2(11)
        val extendedJsonConfig = DispatchLambda2(12)
        val basicJsonConfig = DispatchLambda2(13)
        val resultDescriptorBuilder = DispatchLambda2(14)
        val jsonSettings = DispatchLambda2(15)
        val certTypeFactory = DispatchLambda2(16)
        val certTypeValue = DispatchLambda2(17)
        val countTypeFactory = DispatchLambda2(18)
        val countTypeValue = DispatchLambda2(19)
        val quadDescriptorBuilder = DispatchLambda2(20)
        val typedValueDescriptorBuilder = DispatchLambda2(21)
        val imgFilterFactory = DispatchLambda2(22)
        val imgFilterValue = DispatchLambda2(23)
        val ocrLangFactory = DispatchLambda2(24)
        val ocrLangValue = DispatchLambda2(25)
        val extendedJsonOptions = DispatchLambda2(26)
        val scanTypeFactory = DispatchLambda2(27)
        val scanTypeValue = DispatchLambda2(28)
        val cardShadow = DispatchLambda2(29)
    }
}
