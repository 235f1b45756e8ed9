/*
 * At the end of the animation, removes the view from the menu container, then reports its tag to
 * the removal listener and clears animating, so the listener sees the view already gone.
 */
package app.webui;

import android.view.animation.Animation;

public final class RemoveViewOnEnd extends AnimationListenerAdapter {

	public final ActionBarMenuLambda container;
	public final ClickHandlerLambda view;
	public final String tag;

    public RemoveViewOnEnd(ActionBarMenuLambda lambdaOfMenu, ClickHandlerLambda view, String tag) {
        super();
        this.container = lambdaOfMenu;
        this.view = view;
        this.tag = tag;
    }

    @Override
	public final void onAnimationEnd(Animation animation) {
        this.container.removeView(this.view);
        this.container.removalListener.onRemoved(this.tag);
        this.container.animating = false;
    }
}
