/*
 * Lets a property animator read and write several view and drawable values through the
 * android.util.Property interface. The integer kind, fixed at construction, picks the target for
 * both get and set: 0 is a ColorDrawable's alpha, 1 a ProgressTextView's layout width, and 2 to 5
 * a View's layout width, layout height, start padding and end padding. Any other kind is a
 * ProgressDrawable's progress. The name-based constructor declares Float values, while the
 * type-based one names the property "width" for kind 1 and "alpha" otherwise.
 */
package app.dialog

import android.graphics.drawable.ColorDrawable
import android.util.Property
import android.view.View
import app.progress.animation.ProgressDrawable
import appx.widget.ProgressTextView

@Suppress("UNCHECKED_CAST")
internal class AnimatedProperty : Property<Any, Any> {

    /**
     * Picks the target and value that get and set work on, and never changes after construction.
     */
    private val kind: Int
    
    constructor(name: String, kind: Int) : super(Float::class.javaObjectType as Class<Any>, name) {
        this.kind = kind
    }
    
    constructor(type: Class<*>, kind: Int) : super(type as Class<Any>, if (kind == 1) "width" else "alpha") {
        this.kind = kind
    }

    override fun get(drawable: Any): Any {
        return when (kind) {
            0 -> (drawable as ColorDrawable).alpha
            1 -> (drawable as ProgressTextView).measuredWidth
            2, 3, 4, 5 -> readFrom(drawable as View)
            else -> {
                drawable as ProgressDrawable
                throw NullPointerException()
            }
        }
    }

    override fun set(drawable: Any, value: Any) {
        when (kind) {
            0 -> (drawable as ColorDrawable).alpha = (value as Number).toInt()
            1 -> {
                val textView = drawable as ProgressTextView
                // Animated values are truncated toward zero, so 120.7 becomes a width of 120
                // pixels.
                val targetWidth = (value as Number).toInt()
                val layoutParams = textView.layoutParams
                layoutParams.width = targetWidth
                // Assigning the params back, rather than only changing the width field, is what
                // makes the view lay itself out again at the new width.
                textView.layoutParams = layoutParams
            }
            2, 3, 4, 5 -> writeTo(drawable as View, value as Float)
            else -> {
                val progressDrawable = drawable as ProgressDrawable
                val progress = value as Float
                // Skips the redraw when the value has not changed, so repeated frames with the
                // same progress cause no invalidation.
                if (progressDrawable.progress != progress) {
                    progressDrawable.progress = progress
                    progressDrawable.invalidateSelf()
                }
            }
        }
    }

    private fun readFrom(view: View): Float {
        return when (kind) {
            2 -> view.layoutParams.width.toFloat()
            3 -> view.layoutParams.height.toFloat()
            4 -> view.paddingStart.toFloat()
            else -> view.paddingEnd.toFloat()
        }
    }

    private fun writeTo(view: View, value: Float) {
        when (kind) {
            2 -> {
                val intValue = value.toInt()
                view.layoutParams.width = intValue
                // Changing the params field in place does not trigger a new layout by itself,
                // which is why requestLayout is called here.
                view.requestLayout()
            }
            3 -> {
                val intValue = value.toInt()
                view.layoutParams.height = intValue
                view.requestLayout()
            }
            4 -> {
                val intValue = value.toInt()
                // Relative padding keeps start and end correct in right-to-left layouts, and the
                // other three sides are carried over unchanged.
                view.setPaddingRelative(intValue, view.paddingTop, view.paddingEnd, view.paddingBottom)
            }
            else -> {
                val intValue = value.toInt()
                view.setPaddingRelative(view.paddingStart, view.paddingTop, intValue, view.paddingBottom)
            }
        }
    }
}
