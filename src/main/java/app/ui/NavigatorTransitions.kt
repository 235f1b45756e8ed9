package app.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionValues
import androidx.transition.Visibility

/**
 * Keeps the fragment below in view, unchanged, while the one above fades in or out.
 */
class VisibilityNoOp : Visibility() {
    override fun onAppear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator =
        ValueAnimator.ofFloat(0f, 1f)

    override fun onDisappear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator =
        ValueAnimator.ofFloat(0f, 1f)
}

/**
 * Dims the fragment below while the one above slides over it, and lifts the dim as it comes back.
 */
class Scrim : Visibility() {
    override fun onAppear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator =
        ValueAnimator.ofFloat(0.6f, 1f).apply { addUpdateListener { view.alpha = it.animatedValue as Float } }

    override fun onDisappear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator =
        ValueAnimator.ofFloat(1f, 0.6f).apply {
            addUpdateListener { view.alpha = it.animatedValue as Float }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.alpha = 1f
                }
            })
        }
}
