/*
 * Shows download-style progress in a button-like text view. The first progress value below 1 saves
 * the current text and widths, clears the text and animates the view's width to fit the widest
 * label. While the animating flag is set, each update writes the formatted percentage. Reaching 1
 * animates the width back, then restores the saved text and layout width. The width animation runs
 * through WidthProperty, which rewrites layoutParams.width.
 */
package app.scan.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Property
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.norvetor.scanner.R

import common.ProgressEndListener
import common.ProgressStartListener

import strings.StringUtil

import kotlin.math.round

class ProgressTextView(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatTextView(context, attrs) {
    private val progressFormat = StringUtil.getString(R.string.settings_app_update_progress)
    var progress = 0f
        set(value) {
            // Values above 1 are capped, but there is no lower bound.
            field = value.coerceAtMost(1f)

            if (animating) {
                // For example, 0.347 rounds to 35 and becomes "35%", which is inserted into the
                // format string.
                val p = round(progress * 100).toInt().toString() + "%"
                val s = String.format(progressFormat, p)
                text = s
                // Compares the capped field, so any value of 1 or more ends the progress display.
                if (progress == 1f) {
                    if (animating) {
                        // Cleared first so that further updates during the closing animation take
                        // neither branch.
                        animating = false
                        text = null
                        AnimatorSet().apply {
                            duration = 200
                            playTogether(
                                ObjectAnimator.ofInt(
                                    this@ProgressTextView,
                                    widthProperty,
                                    savedWidth,
                                ),
                            )
                            addListener(ProgressEndListener(this@ProgressTextView))
                            addListener(
                                object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        // The animation leaves a fixed pixel width, so the saved
                                        // layout width (for example WRAP_CONTENT) is put back
                                        // after it ends.
                                        this@ProgressTextView.text = savedText
                                        val lp = layoutParams
                                        lp.width = savedLayoutWidth
                                        layoutParams = lp
                                    }
                                },
                            )
                        }.start()
                    }
                }
                // Returning here keeps updates made during progress away from the start branch.
                return
            }
            // Tests the raw value: a first value of 1 or more while idle only stores the field and
            // changes no text or width.
            if (value < 1) {
                if (!animating) {
                    animating = true
                    savedText = text
                    savedWidth = width
                    // Null layout params are treated as WRAP_CONTENT.
                    savedLayoutWidth = layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
                    text = null
                    val s = String.format(progressFormat, "100%")
                    // Sized for the widest label, "100%", plus horizontal padding, so the width
                    // stays fixed as the percentage grows. The start branch writes no percentage,
                    // so the first label appears on the next update.
                    targetWidth = paint.measureText(s) + paddingLeft + paddingRight
                    AnimatorSet().apply {
                        duration = 200
                        playTogether(
                            ObjectAnimator.ofInt(
                                this@ProgressTextView,
                                widthProperty,
                                targetWidth.toInt(),
                            ),
                        )
                        addListener(ProgressStartListener(this@ProgressTextView))
                    }.start()
                }
            }
        }
    private var animating = false
    private var targetWidth = 0f
    private var savedText: CharSequence? = null
    private var savedWidth: Int = 0
    private var savedLayoutWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private val widthProperty = WidthProperty()

    init {
        if (isInEditMode) {
            // Goes through the start branch because animating is still false at this point.
            progress = .35f
        }
    }

    /**
     * get supplies the animator's start value from measuredWidth, and set writes the new width
     * into the layout params. Reassigning layoutParams requests a new layout.
     */
    class WidthProperty : Property<ProgressTextView, Int>(Int::class.java, "width") {
        override fun get(obj: ProgressTextView) = obj.measuredWidth

        override fun set(obj: ProgressTextView, value: Int) {
            val lp = obj.layoutParams as ViewGroup.LayoutParams
            lp.width = value
            obj.layoutParams = lp
        }
    }
}
