/*
 * When the fade ends, lets the view finish through afterAnimation and only then clears the menu's
 * animating flag, so the flag stays set until that work is done.
 */
package app.webui;

import android.view.animation.Animation;

public final class FadeOutListener extends AnimationListenerAdapter {
    public final ActionBarMenuLambda owner;
    public final ClickHandlerLambda view;

    public FadeOutListener(ActionBarMenuLambda lambda, ClickHandlerLambda clickHandlerLambda) {
        super();
    	owner = lambda;
        view = clickHandlerLambda;
    }

    @Override
	public final void onAnimationEnd(Animation animation) {
        this.view.afterAnimation();
        this.owner.animating = false;
    }
}
