/*
 * Puts thirty one-argument callbacks for the scan screens into one class, and the integer variant
 * picks the behaviour. The callbacks cover constraint sets for several screens, mode and filter
 * predicates, impression and click analytics, a white shadowed background draw and a few
 * fixed-result handlers. invoke(Any?) switches on variant, casts the argument to the type that
 * branch expects and forwards it to a helper that switches on variant again. The companion holds
 * one shared instance for each variant from 0 to 29, and an instance keeps no state besides
 * variant.
 */
package app.ui.scan2

import android.view.MotionEvent
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope
import app.compose2.BottomMenuId
import app.compose2.ToolColors
import app.sdk.OcrWord
import app.ui.cert.ConstrainBottomToTop
import app.ui.cert.ConstrainBetweenReferences
import app.ui.cert.ConstrainBottomToParent
import app.ui.cert.ConstrainDimensionToParentBottom
import app.ui.cert.ConstrainFillToTop
import app.ui.cert.ConstrainTopToParent
import app.ui.cert.ConstrainTopToParentAlt
import app.ui3.ConstrainBelowRefWithMargin
import app.ui3.ConstrainFillToParentBottomOnly
import app.ui3.ConstrainFillToParentTop
import app.ui3.LinkBetweenRefs
import callbacks.ConstrainAboveBelowLinker
import callbacks.ConstrainBelowAndCenter
import callbacks.ConstrainToParentTop
import callbacks.ConstrainToParentTopCopy
import callbacks.ParentBottomConstraint
import callbacks.ParentBottomFillConstraint
import callbacks.TopAnchorConstraint
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.crop.model.FilterOptionNone
import app.image3.ConstrainTopToParent as ImageActionBarConstraint
import app.image3.ConstrainBottomToParent as ImageBottomActionsConstraint
import app.image3.ConstrainTopToParent as CropTopConstraint
import app.ui.cert.ConstrainBetweenReferences as CropLinkConstraint
import app.image3.ConstrainBottomToParent as CropBottomConstraint
import kotlin.jvm.internal.Lambda

/**
 * variant is never range-checked, so a value outside 0..29 reaches the else branches and its
 * argument is treated as a FilterOptionNone.
 */
class ScreenLambda(val variant: Int) :
    Lambda<Any?>(1), (Any?) -> Any? {

    // Shared instances, one per variant.
    companion object {
        /**
         * Only the variant number decides behaviour; for example, isModeOne and isModeOneAlt (1
         * and 4) both run checkItem's id == 1 test.
         */
        @JvmField val adScreenConstraints = ScreenLambda(0)
        @JvmField val isModeOne = ScreenLambda(1)
        @JvmField val impressionLogger4 = ScreenLambda(2)
        @JvmField val clickLogger4 = ScreenLambda(3)
        @JvmField val isModeOneAlt = ScreenLambda(4)
        @JvmField val isModeTwo = ScreenLambda(5)
        @JvmField val shadowBackground = ScreenLambda(6)
        @JvmField val isNotModeZero = ScreenLambda(7)
        @JvmField val filterScreenConstraints = ScreenLambda(8)
        @JvmField val impressionLogger9 = ScreenLambda(9)
        @JvmField val clickLogger9 = ScreenLambda(10)
        @JvmField val indicatorScreenConstraints = ScreenLambda(11)
        @JvmField val impressionLogger8 = ScreenLambda(12)
        @JvmField val clickLogger8 = ScreenLambda(13)
        @JvmField val cropScreenConstraints = ScreenLambda(14)
        @JvmField val impressionLogger6 = ScreenLambda(15)
        @JvmField val clickLogger6 = ScreenLambda(16)
        @JvmField val shadowBackgroundAlt = ScreenLambda(17)
        @JvmField val ignoreTouch = ScreenLambda(18)
        @JvmField val nullResult = ScreenLambda(19)
        @JvmField val shadowBackgroundDefault = ScreenLambda(20)
        @JvmField val booleanIdentity = ScreenLambda(21)
        @JvmField val ignoreMenuId = ScreenLambda(22)
        @JvmField val brushScreenConstraints = ScreenLambda(23)
        @JvmField val imageScreenConstraints = ScreenLambda(24)
        @JvmField val isFilterOne = ScreenLambda(25)
        @JvmField val langScreenConstraints = ScreenLambda(26)
        @JvmField val resetWords = ScreenLambda(27)
        @JvmField val isFilterOneAlt = ScreenLambda(28)
        @JvmField val isFilterOneDefault = ScreenLambda(29)
    }

    /**
     * The argument must have the type its branch casts to, or the cast throws ClassCastException.
     * Depending on variant, the result is Unit, a Boolean or null.
     */
    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            0 -> applyConstraints(p1 as ConstraintSetScope)
            1 -> checkItem((p1 as ImgProcActionMode).value)
            2 -> sendAnalytics(p1 as AnalyticsEvent)
            3 -> sendAnalytics(p1 as AnalyticsEvent)
            4 -> checkItem((p1 as ImgProcActionMode).value)
            5 -> checkItem((p1 as ImgProcActionMode).value)
            // The DrawScope cast makes this call resolve to the DrawScope overload below, not
            // recurse into invoke(Any?).
            6 -> invoke(p1 as DrawScope)
            7 -> checkItem((p1 as ImgProcActionMode).value)
            8 -> applyConstraints(p1 as ConstraintSetScope)
            9 -> sendAnalytics(p1 as AnalyticsEvent)
            10 -> sendAnalytics(p1 as AnalyticsEvent)
            11 -> applyConstraints(p1 as ConstraintSetScope)
            12 -> sendAnalytics(p1 as AnalyticsEvent)
            13 -> sendAnalytics(p1 as AnalyticsEvent)
            14 -> applyConstraints(p1 as ConstraintSetScope)
            15 -> sendAnalytics(p1 as AnalyticsEvent)
            16 -> sendAnalytics(p1 as AnalyticsEvent)
            17 -> invoke(p1 as DrawScope)
            // The cast only checks that the argument is a MotionEvent; the branch then returns
            // false for every event.
            18 -> {
                p1 as MotionEvent
                false
            }
            19 -> null
            20 -> invoke(p1 as DrawScope)
            // Returns the Boolean argument unchanged; a null or non-Boolean argument makes the
            // cast throw.
            21 -> p1 as Boolean
            22 -> {
                p1 as BottomMenuId
                Unit
            }
            23 -> applyConstraints(p1 as ConstraintSetScope)
            24 -> applyConstraints(p1 as ConstraintSetScope)
            25 -> checkItemB((p1 as FilterOptionNone).value)
            26 -> applyConstraints(p1 as ConstraintSetScope)
            // The cast to List is unchecked, so an element that is not an OcrWord fails only when
            // the loop reaches it. Words are changed in place in the caller's list, and an empty
            // list changes nothing.
            27 -> {
                // Restore each word to its original value
                for (word in p1 as List<OcrWord>) {
                    word.custom = word.text
                }
                Unit
            }
            // Variant 28, and the else branch (29 or any unlisted value), run the same id == 1
            // test as variant 25.
            28 -> checkItemB((p1 as FilterOptionNone).value)
            else -> checkItemB((p1 as FilterOptionNone).value)
        }
    }

/**
 * Each createRefFor id binds to the composable that has the same layoutId, so renaming a layoutId
 * in a screen needs the same change here.
 */
fun applyConstraints(constraintSetScope: ConstraintSetScope) {
    with(constraintSetScope) {
        when (variant) {
            // (variant 23: parked in ScreenLambda.2.kt until its constraint classes build)
            0 -> {
                val actionBar = createRefFor("actionBar")
                val top = createRefFor("topActions")
                val content = createRefFor("content")
                val bottom = createRefFor("bottomActions")
                val cropBottom = createRefFor("cropActions")
                val adView = createRefFor("bottomAd")

                constrain(actionBar, ConstrainTopToParent)
                constrain(top, ConstrainTopToParentAlt)
                constrain(content, ConstrainBetweenReferences(actionBar, bottom))
                constrain(bottom, ConstrainDimensionToParentBottom)
                constrain(cropBottom, ConstrainDimensionToParentBottom)
                constrain(adView, ConstrainFillToTop(bottom))
            }
            // Variant 14 gives the same constraints as variant 24. CropTopConstraint and
            // ImageActionBarConstraint alias one app.image3 import, as do CropBottomConstraint and
            // ImageBottomActionsConstraint, and CropLinkConstraint is ConstrainBetweenReferences.
            14 -> {
                val actionBar = createRefFor("actionBar")
                val content = createRefFor("content")
                val bottom = createRefFor("bottomActions")

                constrain(actionBar, CropTopConstraint)
                constrain(content, CropLinkConstraint(actionBar, bottom))
                constrain(bottom, CropBottomConstraint)
            }
            // Variant 8 extends variant 0's set: cropContent shares content's span, and
            // filterBottom is tied to bottom. bottom uses ConstrainBottomToParent instead of the
            // constraint cropBottom keeps.
            8 -> {
                val actionBar = createRefFor("actionBar")
                val top = createRefFor("topActions")
                val content = createRefFor("content")
                val cropContent = createRefFor("cropContent")
                val bottom = createRefFor("bottomActions")
                val cropBottom = createRefFor("cropActions")
                val filterBottom = createRefFor("filterActions")
                val adView = createRefFor("bottomAd")

                constrain(actionBar, ConstrainTopToParent)
                constrain(top, ConstrainTopToParentAlt)
                constrain(content, ConstrainBetweenReferences(actionBar, bottom))
                constrain(cropContent, ConstrainBetweenReferences(actionBar, bottom))
                constrain(bottom, ConstrainBottomToParent)
                constrain(cropBottom, ConstrainDimensionToParentBottom)
                constrain(filterBottom, ConstrainBottomToTop(bottom))
                constrain(adView, ConstrainFillToTop(bottom))
            }
            // Variant 11 takes its constraints from app.ui3 and adds an indicator placed from
            // content, with no ad or crop row.
            11 -> {
                val actionBar = createRefFor("actionBar")
                val content = createRefFor("content")
                val indicator = createRefFor("indicator")
                val bottom = createRefFor("bottomActions")

                constrain(actionBar, ConstrainFillToParentTop)
                constrain(content, LinkBetweenRefs(actionBar, bottom))
                constrain(indicator, ConstrainBelowRefWithMargin(content))
                constrain(bottom, ConstrainFillToParentBottomOnly)
            }
            24 -> {
                val actionBar = createRefFor("actionBar")
                val content = createRefFor("content")
                val bottom = createRefFor("bottomActions")

                constrain(actionBar, ImageActionBarConstraint)
                constrain(content, ConstrainBetweenReferences(actionBar, bottom))
                constrain(bottom, ImageBottomActionsConstraint)
            }
            else -> {
                val actionBar = createRefFor("actionBar")
                val top = createRefFor("topActions")
                val lang = createRefFor("lang")
                val content = createRefFor("content")
                val bottom = createRefFor("bottomActions")
                val cropBottom = createRefFor("cropActions")
                val adView = createRefFor("bottomAd")

                constrain(actionBar, ConstrainToParentTop)
                constrain(top, ConstrainToParentTopCopy)
                constrain(lang, ConstrainBelowAndCenter(actionBar))
                constrain(content, ConstrainAboveBelowLinker(lang, bottom))
                constrain(bottom, ParentBottomConstraint.INSTANCE)
                constrain(cropBottom, ParentBottomFillConstraint.INSTANCE)
                constrain(adView, TopAnchorConstraint(bottom))
            }
        }
    }
}

/**
 * Variants 1 and 4 match only id 1, variant 5 matches only id 2, and any other variant (7 in use)
 * matches every non-zero id. For example, id 2 gives false for variant 1 and true for variants 5
 * and 7, while id 0 gives false for all three.
 */
fun checkItem(id: Int): Boolean {
    if (variant == 1 || variant == 4) return id == 1
    if (variant == 5) return id == 2
    return id != 0
}

/**
 * Variants come in pairs that log impressions and clicks under one key each. Variant 16 has no
 * case of its own, so it reaches else and logs the click for variant 15's key.
 */
fun sendAnalytics(analyticsEvent: AnalyticsEvent) {
    when (variant) {
        2 -> Analytics.track("1002-2-4", "imp", analyticsEvent)
        3 -> Analytics.track("1002-2-4", "click", analyticsEvent)
        9 -> Analytics.track("1002-2-9", "imp", analyticsEvent)
        10 -> Analytics.track("1002-2-9", "click", analyticsEvent)
        12 -> Analytics.track("1002-2-8", "imp", analyticsEvent)
        13 -> Analytics.track("1002-2-8", "click", analyticsEvent)
        15 -> Analytics.track("1002-2-6", "imp", analyticsEvent)
        else -> Analytics.track("1002-2-6", "click", analyticsEvent)
    }
}

/**
 * All three paths return id == 1, so variants 25, 28 and 29 behave the same; for example, id 0 or
 * 2 gives false.
 */
fun checkItemB(id: Int): Boolean {
    if (variant == 25) return id == 1
    if (variant == 28) return id == 1
    return id == 1
}

/**
 * Variants 6, 17 and 20 draw the same thing: a white rectangle over the full draw size. Its
 * framework shadow layer has a 12dp blur radius and is shifted 8dp upward by the negative dy, with
 * dp converted through the DrawScope's density. A new Paint is allocated on every draw.
 */
fun invoke(drawScope: DrawScope) {
    when (variant) {
        17 -> {
            drawScope.apply {
                val paint = Paint().apply {
                    color = ToolColors.ColorWhite
                }
                paint.asFrameworkPaint().setShadowLayer(
                    12.dp.toPx(),
                    0f,
                    -8.dp.toPx(),
                    0x05_00_00_00
                )

                drawIntoCanvas { canvas ->
                    canvas.drawRect(0f, 0f, size.width, size.height, paint)
                }
            }
        }
        6 -> {
            drawScope.apply {
                val paint = Paint().apply {
                    color = ToolColors.ColorWhite
                }
                paint.asFrameworkPaint().setShadowLayer(
                    12.dp.toPx(),
                    0f,
                    -8.dp.toPx(),
                    0x05_00_00_00
                )

                drawIntoCanvas { canvas ->
                    canvas.drawRect(0f, 0f, size.width, size.height, paint)
                }
            }
        }
        else -> {
            drawScope.apply {
                val paint = Paint().apply {
                    color = ToolColors.ColorWhite
                }
                paint.asFrameworkPaint().setShadowLayer(
                    12.dp.toPx(),
                    0f,
                    -8.dp.toPx(),
                    0x05_00_00_00
                )

                drawIntoCanvas { canvas ->
                    canvas.drawRect(0f, 0f, size.width, size.height, paint)
                }
            }
        }
    }
}
}
