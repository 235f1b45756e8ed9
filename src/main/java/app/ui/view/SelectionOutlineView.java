/*
 * Fills and then outlines a shared path with one anti-aliased 2dp paint, gated by the current
 * shape Quad. onMeasure records a Quad covering the whole view in measuredShape.
 * onVisibilityChanged keeps the visible flag in step with this view's own visibility.
 */
package app.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.util.TypedValueCompat;

import app.scan.Quad;
import app.system.DisplayInfoProvider;

public final class SelectionOutlineView extends View {
  public Quad shape;
  public Quad measuredShape;
  public final Path path;
  public final Paint paint;
  public Quad pendingShape;
  public boolean visible;
  public ValueAnimator animator;

  public SelectionOutlineView(Context context) {
    super(context, null, 0);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    this.paint = new Paint(1);
    DisplayMetrics metrics = DisplayInfoProvider.INSTANCE.getMetrics();
    paint.setStrokeWidth(TypedValueCompat.dpToPx(2.0f, metrics));
    this.path = new Path();
  }

  @Override
  public void onDraw(Canvas canvas) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
    // Nothing is drawn while visible is true, while shape is null, or when shape reports it is not
    // large enough. The fill goes down before the stroke so the outline stays on top.
    if (!visible) {
      Quad quad = shape;
      if (quad != null) {
        if (!quad.isLargeEnough()) return;
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(174981110);
        Path path = this.path;
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-11468833);
        canvas.drawPath(path, paint);
      }
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int w = getMeasuredWidth();
    int h = getMeasuredHeight();
    // corners of the full view, clockwise from top-left
    Quad quad = new Quad(w, h);
    quad.points[0].setX(0.0f);
    quad.points[0].setY(0.0f);
    quad.points[1].setX(w);
    quad.points[1].setY(0.0f);
    quad.points[2].setX(w);
    quad.points[2].setY(h);
    quad.points[3].setX(0.0f);
    quad.points[3].setY(h);
    this.measuredShape = quad;
  }

  @Override
  public void onVisibilityChanged(View changedView, int visibility) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(changedView, "changedView");
    super.onVisibilityChanged(changedView, visibility);
    // The flag reads this view's own visibility, not the passed value, so an ancestor's change
    // does not alter it; 0 is View.VISIBLE.
    visible = getVisibility() == 0;
  }
}
