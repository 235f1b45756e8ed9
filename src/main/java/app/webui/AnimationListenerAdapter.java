/*
 * Makes the repeat and start callbacks final no-ops, so subclasses only supply onAnimationEnd.
 */
package app.webui;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
	public final void onAnimationRepeat(Animation animation) {
        // do Nothing
    }

    @Override
	public final void onAnimationStart(Animation animation) {
        //do Nothing
    }
}
