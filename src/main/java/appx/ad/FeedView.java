/*
 * Hosts a feed ad inside a frame that can clip its children to rounded corners. It follows the
 * same flow as the banner host, using FeedLoadJob and FeedShowJob, but only the width has to be
 * positive. The height is passed to the jobs unchecked. A deferred load waits in pending until
 * onSizeChanged sees a slot id. handleEvent swaps in the view from a SplashViewEvent or hides the
 * frame on SplashFailEvent, then calls onEvent. Detaching cancels the job.
 */
package appx.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.AdEvent;
import app.ads.AdManager;
import app.ads.FeedLoadJob;
import app.ads.FeedShowJob;
import app.ads.SplashFailEvent;
import app.ads.SplashViewEvent;
import app.core.ActivityTracker;
import app.system.Log2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Job;

public final class FeedView extends FrameLayout {
    public final Path clipPath = new Path();

    /**
     * Zero or less makes drawChild draw children unclipped.
     */
    public float cornerRadius;
    public final float getCornerRadius() { return cornerRadius; }
    public final void setCornerRadius(float value) { cornerRadius = value; }

    @Override public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (cornerRadius <= 0) return super.drawChild(canvas, child, drawingTime);
        Path clipPath = this.clipPath;
        clipPath.reset();
        // The path is rebuilt on every child draw. For example, a 360x240 view with radius 12
        // clips each child to a 360x240 rectangle with 12px rounded corners. restore undoes the
        // clip after each child.
        clipPath.addRoundRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return result;
    }

    // slot id
    public String slotId;
    public final String getSlotId_qVmydEY() { return slotId; }
    public final void setSlotId_wRnuvW0(String value) { slotId = value; }

    // on event
    public Function1 onEvent;
    public static final void handleEvent(FeedView view, AdEvent event) {
        if (event instanceof SplashViewEvent) {
            // This view's own children are cleared and the ad view is detached from any
            // previous parent before it is added.
            view.removeAllViews();
            View adView = ((SplashViewEvent) event).view;
            if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
            view.addView(adView);
        } else if (Intrinsics.areEqual(event, SplashFailEvent.INSTANCE)) {
            view.removeAllViews();
            view.setVisibility(View.GONE);
        }
        // onEvent is called for every event, whichever branch ran.
        if (view.onEvent != null) view.onEvent.invoke(event);
    }
    public final Function1 getOnEvent() { return onEvent; }
    public final void setOnEvent(Function1 value) { onEvent = value; }

    // load/show ad

    public Job job;
    // set when loading has to wait for a width and slot id
    public boolean pending;
    public final void loadAd(int w, int h) {
        // Cancelling first keeps at most one job from here active.
        if (job != null) job.cancel(null);
        // Only the width and the slot id are checked. loadAd(360, 0) with a slot id set still
        // launches a FeedLoadJob with height 0.
        if (w <= 0 || slotId == null) {
            pending = true;
            return;
        } else pending = false;
        job = null;

        if (w > 0) {
            Activity activity = ActivityTracker.getTopActivity();
            // With no top activity, the job stays null and no load starts.
            job = activity != null ? BuildersKt.launch(AdManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedLoadJob(slotId, activity, w, h, this)) : null;
        } else {
            Log2.log(null, "require w > 0, but w = " + w, 5);
        }
    }
    /**
     * This is reached only through a deferred load, whose earlier job loadAd already cancelled.
     */
    private void showAd(int w, int h) {
        if (slotId == null) return;
        Job job = null;
        if (w > 0) {
            Activity activity = ActivityTracker.getTopActivity();
            if (activity != null) job = BuildersKt.launch(AdManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedShowJob(slotId, activity, w, h, this));
        } else {
            Log2.log(null, "require w > 0, but w = " + w, 5);
        }
        this.job = job;
    }

    @Override public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Clearing pending before showing means one deferral gives at most one show. With no slot
        // id, pending stays set.
        if (slotId != null && pending) {
            pending = false;
            showAd(w, h);
        }
    }
    @Override public final void onDetachedFromWindow() {
        if (job != null) job.cancel(null);
        job = null;
        super.onDetachedFromWindow();
    }

    // ctor

    public FeedView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }
}
