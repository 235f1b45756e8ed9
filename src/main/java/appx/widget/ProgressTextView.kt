/*
 * Shows update progress by changing its own width and text. When progress first drops below 1, it
 * saves its current text and width, clears the text and animates the width over 200ms to fit the
 * formatted progress string for "100%". While animating, each call shows the rounded percentage.
 * Reaching 1 clears the text and animates back to the saved width, with
 * ProgressTextAnimatorListener attached to each animation.
 */
package appx.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Property

import androidx.appcompat.widget.AppCompatTextView

import com.norvetor.scanner.R

import app.dialog.AnimatedProperty
import app.ui.common.ProgressTextAnimatorListener

import l1.m_2
import kotlin.math.round

class ProgressTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private val progressFormat = m_2.s(R.string.settings_app_update_progress)
    @JvmField
    var progress = 0f
    var animating = false
    /**
     * Target width for the expanded state: the "100%" string measured with this paint, plus
     * horizontal padding.
     */
    var textWidth = 0f
    var savedText: CharSequence? = null
    var savedWidth = 0

    @Suppress("UNCHECKED_CAST")
    private val widthProperty = AnimatedProperty(Int::class.java, 1) as Property<ProgressTextView, Int>

    init {
        if (isInEditMode) {
            // In the layout editor this runs the expansion path once with 0.35.
            setProgress(0.35f)
        }
    }

    fun setProgress(value: Float) {
        // Values are clamped to 0..1 before anything else reads progress.
        progress = value.coerceIn(0f, 1f)
        if (animating) {
            val p = progress
            // Example: 0.357 × 100 = 35.7, which rounds to 36 and shows as "36%".
            val progressInt = round(p.times(100)).toInt()
            setText(String.format(progressFormat, "$progressInt%"))
            if (progress == 1f && animating) {
                // Clearing the flag first means later calls go to the idle branch, where a value
                // of 1 does nothing.
                animating = false
                text = null

                val animatorSet = AnimatorSet()
                animatorSet.duration = 200
                animatorSet.playTogether(
                    ObjectAnimator.ofInt(this, widthProperty, savedWidth)
                )
                animatorSet.addListener(ProgressTextAnimatorListener(this, 1))
                animatorSet.start()
            }
        } else if (progress < 1f && !animating) {
            animating = true
            savedText = text
            val sw = width
            savedWidth = sw
            this.text = null
            val progressText = String.format(progressFormat, "100%")
            this.textWidth =
                paint.measureText(progressText) + paddingLeft + paddingRight
            val animatorSet = AnimatorSet()
            animatorSet.duration = 200
            animatorSet.playTogether(
                ObjectAnimator.ofInt(this, widthProperty, textWidth.toInt())
            )
            animatorSet.addListener(ProgressTextAnimatorListener(this, 0))
            animatorSet.start()
        }
    }
}
