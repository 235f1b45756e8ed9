/*
 * Draws a rounded card with a soft drop shadow and, across its middle, a wavy preview stroke in
 * the current brush colour and width. onMeasure grows the view by the insets so the shadow has
 * room, and fills bounds with the card rectangle that onDraw outlines. onDraw reuses one Path,
 * first for the card and then for the wave. setBrushColor and setBrushSize change brushPaint and
 * invalidate the view so the preview redraws.
 */
package app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.View;

import androidx.core.util.TypedValueCompat;

import app.notify.NotificationChannels;
import app.system.DisplayInfo;
import app.system.DisplayInfoProvider;

public final class BrushStrokeView extends View {
  public final Paint borderPaint;
  public final float cornerRadius;
  public final Paint brushPaint;
  /**
   * Distance in px that the wave's ends sit inside the card's left and right edges.
   */
  public final float handleInset;
  public final Paint shadowPaint;
  /**
   * Padding in px added around the measured size: 30dp left and right, 40dp top and bottom. It
   * leaves room for the 18dp shadow blur, which is offset 6dp downward.
   */
  public final Rect insets;
  public final Path outline;
  public final RectF bounds;
  /**
   * Measured size before the insets are added; set in onMeasure and used by onDraw to find the
   * card's centre.
   */
  public int viewHeight;
  public int viewWidth;

  public BrushStrokeView(Context context) {
    super(context, null, 0);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    DisplayInfo displayInfo = DisplayInfoProvider.INSTANCE;
    this.handleInset = TypedValueCompat.dpToPx(30.0f, displayInfo.getMetrics());
    this.cornerRadius = TypedValueCompat.dpToPx(16.0f, displayInfo.getMetrics());
    this.brushPaint = new Paint();
    brushPaint.setAntiAlias(true);
    brushPaint.setColor(-1);
    brushPaint.setStrokeWidth(TypedValueCompat.dpToPx(4.0f, displayInfo.getMetrics()));
    brushPaint.setStrokeCap(Paint.Cap.ROUND);
    brushPaint.setStyle(Paint.Style.STROKE);
    brushPaint.setDither(true);
    this.outline = new Path();
    this.borderPaint = new Paint();
    borderPaint.setAntiAlias(true);
    borderPaint.setStrokeWidth(TypedValueCompat.dpToPx(0.5f, displayInfo.getMetrics()));
    this.shadowPaint = new Paint();
    shadowPaint.setAntiAlias(true);
    shadowPaint.setStyle(Paint.Style.FILL);
    shadowPaint.setShadowLayer(TypedValueCompat.dpToPx(18.0f, displayInfo.getMetrics()), 0.0f,
        TypedValueCompat.dpToPx(6.0f, displayInfo.getMetrics()), 335544320);
    Rect rect = new Rect();
    rect.set((int) TypedValueCompat.dpToPx(30.0f, displayInfo.getMetrics()),
        (int) TypedValueCompat.dpToPx(40.0f, displayInfo.getMetrics()),
        (int) TypedValueCompat.dpToPx(30.0f, displayInfo.getMetrics()),
        (int) TypedValueCompat.dpToPx(40.0f, displayInfo.getMetrics()));
    this.insets = rect;
    this.bounds = new RectF();
  }

  public final int getBrushColor() {
    return brushPaint.getColor();
  }

  public final float getBrushSize() {
    return brushPaint.getStrokeWidth();
  }

  @Override
  public void onDraw(Canvas canvas) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
    Path path = outline;
    path.reset();
    RectF bounds = this.bounds;
    float rx = this.cornerRadius;
    path.addRoundRect(bounds, rx, rx, Path.Direction.CW);
    canvas.save();
    // draw the shadow only outside the rounded box
    float l = Build.VERSION.SDK_INT;
    // The branch picks the clip call by SDK level. Either way the clip hides shadowPaint's fill
    // inside the card, so only its blurred shadow shows around it, and restore drops the clip
    // before the card itself is filled.
    if (l >= 26f) {
      NotificationChannels.clipOutPath(canvas, path);
    } else {
      canvas.clipPath(path, Region.Op.DIFFERENCE);
    }
    canvas.drawPath(path, shadowPaint);
    canvas.restore();
    // borderPaint is used twice, first as the translucent card fill and then as its 0.5dp outline,
    // so each style and colour must be set right before its draw.
    Paint blurPaint = this.borderPaint;
    blurPaint.setStyle(Paint.Style.FILL);
    blurPaint.setColor(-856493326);
    canvas.drawPath(path, blurPaint);
    blurPaint.setStyle(Paint.Style.STROKE);
    blurPaint.setColor(-4406064);
    canvas.drawPath(path, blurPaint);
    Rect rect = this.insets;
    // With density 1, a super-measured 200x100 and 30/40 insets: x = 30 + 100 = 130 and y = 40 +
    // 50 = 90, the card centre. l = 60 and r = 260 - 30 - 30 = 200, so each end sits 30 px inside
    // a card edge.
    float x = rect.left + viewWidth / 2.0f;
    float y = rect.top + viewHeight / 2.0f;
    float f2 = handleInset;
    l = rect.left + f2;
    float r = getMeasuredWidth() - rect.right - f2;
    int waveHeight = (int) TypedValueCompat.dpToPx(6, DisplayInfoProvider.INSTANCE.getMetrics());
    // Resetting drops the card outline so brushPaint strokes only the wave. The first curve bows
    // waveHeight below the midline and the second the same distance above, and they meet at the
    // centre.
    path.reset();
    path.moveTo(l, y);
    path.quadTo((l + x) / 2.0f, y + waveHeight, x, y);
    path.quadTo((x + r) / 2.0f, y - waveHeight, r, y);
    canvas.drawPath(path, brushPaint);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The super size becomes the card, and the view reports that size plus the insets. bounds is
    // the inset rectangle inside it: 200x100 with 30/40 insets gives 260x180 and bounds (30, 40,
    // 230, 140).
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    this.viewWidth = getMeasuredWidth();
    this.viewHeight = getMeasuredHeight();
    Rect rect = this.insets;
    setMeasuredDimension(getMeasuredWidth() + rect.left + rect.right,
        getMeasuredHeight() + rect.top + rect.bottom);
    bounds.set(rect.left, rect.top, getMeasuredWidth() - rect.right,
        getMeasuredHeight() - rect.bottom);
  }

  public final void setBrushColor(int color) {
    brushPaint.setColor(color);
    invalidate();
  }

  public final void setBrushSize(float size) {
    // Negative sizes are clamped to zero; there is no upper limit.
    if (size < 0.0f) size = 0.0f;
    brushPaint.setStrokeWidth(size);
    invalidate();
  }
}
