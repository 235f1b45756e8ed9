/*
 * Holds thirty unrelated callbacks in one Function1, and the variant value picks which body runs.
 * The bodies include ConstraintSet builders, a shadow drawer, offset calculators, view factories,
 * filter-option tests and analytics loggers. invoke casts its argument to the type its branch
 * expects, so the wrong input type throws ClassCastException. Branches without their own return
 * yield Unit. Constraint branches call applyConstraints and two tracking branches call
 * logTrackEvent, and both helpers switch on variant again.
 */
package app.export

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope
import app.analytics.Analytics
import app.analytics.AnalyticsEvent

/** Lambda shared by several screens; [variant] selects which body runs. */
class LayoutLambda(val variant: Int) : (Any) -> Any? {
    
    /**
     * Preallocated instances for variants 0 to 29 let callers reuse one object per variant. Any
     * other number falls into the else branches.
     */
    companion object {
        val variant0 = LayoutLambda(0)
        val variant1 = LayoutLambda(1)
        val variant2 = LayoutLambda(2)
        val variant3 = LayoutLambda(3)
        val variant4 = LayoutLambda(4)
        val variant5 = LayoutLambda(5)
        val variant6 = LayoutLambda(6)
        val variant7 = LayoutLambda(7)
        val variant8 = LayoutLambda(8)
        val variant9 = LayoutLambda(9)
        val variant10 = LayoutLambda(10)
        val variant11 = LayoutLambda(11)
        val variant12 = LayoutLambda(12)
        val variant13 = LayoutLambda(13)
        val variant14 = LayoutLambda(14)
        val variant15 = LayoutLambda(15)
        val variant16 = LayoutLambda(16)
        val variant17 = LayoutLambda(17)
        val variant18 = LayoutLambda(18)
        val variant19 = LayoutLambda(19)
        val variant20 = LayoutLambda(20)
        val variant21 = LayoutLambda(21)
        val variant22 = LayoutLambda(22)
        val variant23 = LayoutLambda(23)
        val variant24 = LayoutLambda(24)
        val variant25 = LayoutLambda(25)
        val variant26 = LayoutLambda(26)
        val variant27 = LayoutLambda(27)
        val variant28 = LayoutLambda(28)
        val variant29 = LayoutLambda(29)
    }

    override fun invoke(p0: Any): Any? {
        when (variant) {
            // Variants 0, 1, 2, 9 to 14 and 25 all reach applyConstraints, which adds references
            // only for variants 0 and 14.
            0 -> {
                applyConstraints(p0 as androidx.constraintlayout.compose.ConstraintSetScope)
            }
            1 -> {
                applyConstraints(p0 as androidx.constraintlayout.compose.ConstraintSetScope)
            }
            2 -> {
                applyConstraints(p0 as androidx.constraintlayout.compose.ConstraintSetScope)
            }
            3 -> {
                // Always returns false for any MotionEvent.
                p0 as android.view.MotionEvent
                return false
            }
            4 -> {
                // Returns null, not Unit, unlike variants 17 and 18.
                return null
            }
            5 -> {
                p0 as androidx.compose.ui.graphics.drawscope.DrawScope
                val paint = androidx.compose.ui.graphics.Paint()
                paint.color = app.compose2.ToolColors.ColorWhite
                // Soft shadow cast upward over the drawn bounds
                paint.asFrameworkPaint().setShadowLayer(
                    p0.run { 12.dp.toPx() },
                    0f,
                    -p0.run { 8.dp.toPx() },
                    0x05000000
                )
                // Fills the whole draw size with the white paint, and the shadow is painted along
                // with that fill.
                p0.drawContext.canvas.drawRect(0f, 0f, p0.size.width, p0.size.height, paint)
                return kotlin.Unit
            }
            6 -> {
                // Returns the input Boolean unchanged; any other type throws.
                p0 as Boolean
                return p0
            }
            7 -> {
                // Returns an offset of one full height straight down, e.g. IntSize(400, 120) gives
                // IntOffset(0, 120); variant 8 does the same.
                val size = p0 as androidx.compose.ui.unit.IntSize
                return androidx.compose.ui.unit.IntOffset(0, size.height)
            }
            8 -> {
                val size = p0 as androidx.compose.ui.unit.IntSize
                return androidx.compose.ui.unit.IntOffset(0, size.height)
            }
            9 -> {
                applyConstraints(p0 as androidx.constraintlayout.compose.ConstraintSetScope)
            }
            10 -> {
                applyConstraints(p0 as androidx.constraintlayout.compose.ConstraintSetScope)
            }
            11 -> {
                applyConstraints(p0 as androidx.constraintlayout.compose.ConstraintSetScope)
            }
            12 -> {
                applyConstraints(p0 as androidx.constraintlayout.compose.ConstraintSetScope)
            }
            13 -> {
                applyConstraints(p0 as androidx.constraintlayout.compose.ConstraintSetScope)
            }
            14 -> {
                applyConstraints(p0 as androidx.constraintlayout.compose.ConstraintSetScope)
            }
            15 -> {
                // Variant 15 logs through logTrackEvent's variant-15 case.
                logTrackEvent(p0 as app.analytics.AnalyticsEvent)
            }
            16 -> {
                val event = p0 as app.analytics.AnalyticsEvent
                app.analytics.Analytics.logEvent("1002-2-1", "click", event)
                return kotlin.Unit
            }
            17 -> {
                // Variants 17 and 18 ignore the argument and perform no cast, so any input is
                // accepted.
                return kotlin.Unit
            }
            18 -> {
                return kotlin.Unit
            }
            19 -> {
                p0 as android.content.Context
                // A new view is built on every call, using the given Context; variant 20 does the
                // same for its view type.
                return app.ui.view.CertificateView(p0)
            }
            20 -> {
                p0 as android.content.Context
                return app.ui.view.SelectionOutlineView(p0)
            }
            21 -> {
                // Variants 21, 24, 26 and 27 return true only when option is exactly 1; for
                // example, option 0 or 2 gives false.
                return java.lang.Boolean.valueOf(equalsOne((p0 as app.crop.model.FilterOptionNone).option))
            }
            22 -> {
                val event = p0 as app.analytics.AnalyticsEvent
                app.analytics.Analytics.logEvent("1002-2-14", "imp", event)
                return kotlin.Unit
            }
            23 -> {
                app.analytics.Analytics.logEvent("1002-2-14", "click", p0 as app.analytics.AnalyticsEvent)
                return kotlin.Unit
            }
            24 -> {
                return java.lang.Boolean.valueOf(equalsOne((p0 as app.crop.model.FilterOptionNone).option))
            }
            25 -> {
                applyConstraints(p0 as androidx.constraintlayout.compose.ConstraintSetScope)
            }
            26 -> {
                return java.lang.Boolean.valueOf(equalsOne((p0 as app.crop.model.FilterOptionNone).option))
            }
            27 -> {
                return java.lang.Boolean.valueOf(equalsOne((p0 as app.crop.model.FilterOptionNone).option))
            }
            28 -> {
                app.analytics.Analytics.logEvent("1002-2-14", "imp", p0 as app.analytics.AnalyticsEvent)
                return kotlin.Unit
            }
            else -> {
                // Variant 29 and any unlisted number arrive here; a non-AnalyticsEvent argument
                // throws ClassCastException.
                logTrackEvent(p0 as app.analytics.AnalyticsEvent)
            }
        }
        // Shared result for every branch without its own return.
        return kotlin.Unit
    }

    private fun applyConstraints(scope: ConstraintSetScope) {
        // Every other variant adds nothing to the scope and returns at once.
        when (variant) {
            0 -> {
                // Each string must match the layoutId given to the composable it positions.
                val actionBar = scope.createRefFor("actionBar")
                val content = scope.createRefFor("content")
                val actions = scope.createRefFor("actions")
                val colorPane = scope.createRefFor("colorPane")
                
                // Each later reference is constrained against an earlier one (actionBar, then
                // content, then actions, then colorPane), so the refs are created before any
                // constrain call.
                scope.constrain(actionBar, app.export.ConstrainTopToParent)
                scope.constrain(content, app.export.ConstrainBannerLayout(actionBar))
                scope.constrain(actions, app.export.StartAnchorConstraint(content))
                scope.constrain(colorPane, app.export.FillConstraintBlock(actions))
            }
            14 -> {
                val topBarRef = scope.createRefFor("topBar")
                val contentRef = scope.createRefFor("content")
                val emptyRef = scope.createRefFor("empty")
                
                scope.constrain(topBarRef, app.export2.ConstrainTopToParent)
                // content and empty both take topBarRef, so each depends only on the bar and not
                // on each other.
                scope.constrain(contentRef, app.export2.ConstrainBelowReference(topBarRef))
                scope.constrain(emptyRef, app.export2.ConstrainCenterBelowReference(topBarRef))
            }
        }
    }

    private fun logTrackEvent(event: AnalyticsEvent) {
        // Reached from invoke only for variant 15 and the else branch, so variant 15 logs "imp"
        // with the first id and variant 29 lands in the else case.
        when (variant) {
            15 -> {
                app.analytics.Analytics.logEvent("1002-2-1", "imp", event)
                return
            }
            16 -> {
                Analytics.logEvent("1002-2-1", "click", event)
                return
            }
            22 -> {
                Analytics.logEvent("1002-2-14", "imp", event)
                return
            }
            23 -> {
                Analytics.logEvent("1002-2-14", "click", event)
                return
            }
            28 -> {
                Analytics.logEvent("1002-2-14", "imp", event)
                return
            }
            else -> {
                Analytics.logEvent("1002-2-14", "click", event)
                return
            }
        }
    }

    private fun equalsOne(option: Int): Boolean {
        // The option must equal 1 exactly for a true result.
        return option == 1
    }
}
