/*
 * Builds a vertical ad card: a frame for the ad on top and a fixed-height footer with an icon and
 * a title below. Loading is driven by measurement: once needsLoad is set, the next onMeasure reads
 * the frame's size and launches a feed collection job into it, and onDetachedFromWindow cancels
 * that job. Events reach the host through the onEvent listener, which collectors call via
 * dispatchEvent.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.util.TypedValueCompat;

import com.norvetor.scanner.R;

import app.core.ActivityTracker;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;
import app.system.DisplayInfo;
import app.system.DisplayInfoProvider;
import app.system.Log2;

public final class NativeAdView extends LinearLayout {
   /**
    * The running load job, or null when none was launched or after detach.
    */
   public Job job;
   /**
    * One-shot trigger read by onMeasure; it must be set before a measure pass for a load to start.
    */
   public boolean needsLoad;
   public Function1 onEvent;
   public final FrameLayout adContainer;
   public final ImageView iconView;
   public final TextView titleView;

   public NativeAdView(Context context) {
      super(context, null);
      this.adContainer = new FrameLayout(context);
      this.iconView = new ImageView(context);
      TextView title = new TextView(context);
      title.setTextSize(16.0F);
      title.setTypeface(Typeface.defaultFromStyle(1));
      title.setTextColor(-15526373);
      title.setIncludeFontPadding(false);
      this.titleView = title;
      // Index 0 of the NativeAdView styleable supplies the icon drawable and index 1 the title;
      // either may be absent.
      TypedArray attrs = context.obtainStyledAttributes(null, R.styleable.NativeAdView, 0, 0);
      if (attrs.hasValue(0)) {
         this.iconView.setImageDrawable(attrs.getDrawable(0));
      }

      if (attrs.hasValue(1)) {
         this.titleView.setText(attrs.getString(1));
      }

      attrs.recycle();
      this.setOrientation(1);
      this.setBackgroundColor(-1);
      LinearLayout footer = new LinearLayout(context);
      footer.setGravity(1);
      footer.setOrientation(1);
      DisplayInfo display = DisplayInfoProvider.INSTANCE;
      // A 48dp square icon; at a density of 2.0 this is 96 by 96 px with a 68px top margin.
      LayoutParams iconParams = new LayoutParams((int)TypedValueCompat.dpToPx(48.0F, display.getMetrics()), (int)TypedValueCompat.dpToPx(48.0F, display.getMetrics()));
      iconParams.topMargin = (int)TypedValueCompat.dpToPx(34.0F, display.getMetrics());
      footer.addView(this.iconView, iconParams);
      LayoutParams titleParams = new LayoutParams(-2, -2);
      titleParams.topMargin = (int)TypedValueCompat.dpToPx(10.0F, display.getMetrics());
      footer.addView(this.titleView, titleParams);
      // Height 0 with weight 1 gives the ad frame all height left after the 150dp footer; an 800px
      // view at density 2.0 leaves 800 - 300 = 500px for the ad.
      this.addView(this.adContainer, new LayoutParams(-1, 0, 1.0F));
      this.addView(footer, new LayoutParams(-1, (int)TypedValueCompat.dpToPx(150, display.getMetrics())));
   }

   /**
    * Does nothing when no listener is set, so events that arrive before setOnEvent are dropped.
    */
   public static final void dispatchEvent(NativeAdView view, AdEvent event) {
      Function1 listener = view.onEvent;
      if (listener != null) {
         listener.invoke(event);
      }

   }

   @Override
   public final void onDetachedFromWindow() {
      // Cancelling on detach stops loading for a view no longer shown; clearing the field stops a
      // later detach from cancelling the same job again.
      Job current = this.job;
      if (current != null) {
         current.cancel(null);
      }

      this.job = null;
      super.onDetachedFromWindow();
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // super runs first so the ad frame has a measured size to read below.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      if (this.needsLoad) {
         // Cleared before the size check, so a pass with zero width or height does not retry on
         // later measures unless needsLoad is set again.
         this.needsLoad = false;
         FrameLayout container = this.adContainer;
         int width = container.getMeasuredWidth();
         int height = container.getMeasuredHeight();
         Activity activity;
         if (width > 0 && height > 0) {
            activity = ActivityTracker.getTopActivity();
         } else {
            Log2.log(null, "require w > 0 and h > 0, but w = " + width + ", h = " + height, null, false, 13);
            activity = null;
         }

         Job launched = null;
         if (activity != null) {
            // Loads slot 1002-1-1 into the ad frame at its measured size on the shared AdManager
            // scope; with no top activity, job stays null.
            launched = BuildersKt.launch(AdManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedCollectJob("1002-1-1", activity, container, width, height, null, this));
         }

         this.job = launched;
      }

   }

   public final Function1 getOnEvent() {
      return this.onEvent;
   }

   public final void setImageResource(@DrawableRes int resId) {
      this.iconView.setImageResource(resId);
   }

   public final void setOnEvent(Function1 listener) {
      this.onEvent = listener;
   }

   public final void setText(String name) {
      this.titleView.setText(name);
   }
}
