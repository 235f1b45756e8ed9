/*
 * Animates ExcelScaleLayout.scale from fromScale to toScale over 200 ms with accelerate-decelerate
 * easing. It reposts itself each frame via postOnAnimation until the end, and timing starts at
 * construction.
 */
package app.ui.view;

import android.view.animation.AccelerateDecelerateInterpolator;

import app.widget.ExcelScaleLayout;

public final class ZoomAnimator implements Runnable {
  public final float fromScale;
  public final AccelerateDecelerateInterpolator interpolator;
  public final ExcelScaleLayout layout;
  public final long startTime;
  public final float toScale;

  public ZoomAnimator(ExcelScaleLayout layout, float fromScale, float toScale) {
    this.layout = layout;
    this.fromScale = fromScale;
    this.toScale = toScale;
    this.interpolator = new AccelerateDecelerateInterpolator();
    this.startTime = System.currentTimeMillis();
  }

  @Override
  public void run() {
    // animation runs over 200 ms
    float progress = 1.0f * (System.currentTimeMillis() - startTime) / 200L;
    // Clamping makes the last frame land exactly on toScale and ends the reposting. At 100 ms,
    // going from 1 to 2, eased t is 0.5 and scale is 1.5.
    if (progress > 1.0f) progress = 1.0f;
    float t = interpolator.getInterpolation(progress);
    float scale = (toScale - fromScale) * t + fromScale;
    layout.scale = scale;
    layout.clampTranslation();
    layout.invalidate();
    if (t < 1.0f) {
      layout.postOnAnimation(this);
    }
  }
}
