/*
 * Circular progress indicator. A progress value from 0 to 1 is drawn as a stroked arc that starts
 * at the top and sweeps clockwise, with a round dot at each end. setProgress cancels any running
 * animation and starts a 200 ms animation from the current value to the new target. Each frame is
 * handed to a ProgressUpdateListener built with this view.
 */
package appx.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norvetor.scanner.R;

import kotlin.jvm.functions.Function0;

import listeners.ProgressUpdateListener;

import app.util3.CoroutineLauncher;

import app.kotlin.PushUtils;

public final class RoundProgressView extends View {
    public static final int DEFAULT_STYLE = 0;
    public ValueAnimator animator;
    public Function0 onComplete;
    public final Paint paint;
    public final Path path;
    public final PathMeasure pathMeasure;
    public final float[] posTan;
    /**
     * onDraw draws this fraction. setProgress does not assign it; it only animates from it.
     */
    public float progress;
    public final RectF rect;

    public RoundProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Paint paint2 = new Paint(1);
        paint2.setColor(PushUtils.getColorCompat(R.color.primary));
        this.paint = paint2;
        this.rect = new RectF();
        this.path = new Path();
        this.pathMeasure = new PathMeasure(this.path, false);
        this.posTan = new float[2];
        if (isInEditMode()) {
            // In the layout editor, this shows a visible partial arc.
            this.progress = 0.35f;
        }
    }

    public final Function0 getOnComplete() {
        return this.onComplete;
    }

    public final float getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float measuredWidth = ((float) getMeasuredWidth()) - ((float) getPaddingLeft());
        float measuredWidth2 = measuredWidth - ((float) getPaddingRight());
        float measuredHeight = ((float) getMeasuredHeight()) - ((float) getPaddingTop());
        float measuredHeight2 = measuredHeight - ((float) getPaddingBottom());
        // The ring fits the smaller padded side. The stroke is 15% of that side and the radius is
        // half of what remains, so the outer edge of the stroke touches the square exactly. For a
        // 100px side, the stroke is 15, the radius is 42.5 and the outer edge is at 50.
        float min = Math.min(measuredWidth2, measuredHeight2);
        float f = min * 0.15f;
        float f2 = min - f;
        float f3 = f2 / 2.0f;
        // The ring is centered in the padded area, offset by the left and top padding.
        float paddingLeft = (measuredWidth2 / 2.0f) + ((float) getPaddingLeft());
        float paddingTop = (measuredHeight2 / 2.0f) + ((float) getPaddingTop());
        this.rect.set(paddingLeft - f3, paddingTop - f3, paddingLeft + f3, paddingTop + f3);
        Paint paint2 = this.paint;
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(f);
        // An angle of -90 degrees is the top of the oval, and the sweep grows with progress: 0.25
        // gives 90 degrees clockwise.
        canvas.drawArc(this.rect, -90.0f, 360.0f * this.progress, false, paint2);
        paint2.setStyle(Paint.Style.FILL);
        float f4 = f / 2.0f;
        // The start cap is a dot whose diameter equals the stroke width, placed at the top. It is
        // drawn even at zero progress.
        canvas.drawCircle(paddingLeft, paddingTop - f3, f4, paint2);
        // The end dot is placed by building an arc path with the same sweep and measuring where it
        // ends.
        if (this.progress > 0.0f) {
            float[] fArr = this.posTan;
            fArr[0] = 0.0f;
            fArr[1] = 0.0f;
            Path path2 = this.path;
            path2.reset();
            path2.addArc(this.rect, -90.0f, this.progress * 360.0f);
            PathMeasure pathMeasure2 = this.pathMeasure;
            pathMeasure2.setPath(path2, false);
            // Taking the position at the full path length gives the arc's end point. The tangent
            // is not needed, so null is passed.
            pathMeasure2.getPosTan(pathMeasure2.getLength(), fArr, (float[]) null);
            canvas.drawCircle(fArr[0], fArr[1], f4, paint2);
        }
    }

    public final void setOnComplete(Function0 composeFunction0) {
        this.onComplete = composeFunction0;
    }

    public final void setProgress(float f) {
        boolean z;
        float clamp = CoroutineLauncher.clamp(f, 0.0f, 1.0f);
        // An unchanged target means there is nothing to animate. The comparison is an exact float
        // equality.
        if (this.progress == clamp) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            ValueAnimator valueAnimator = this.animator;
            // The running animation is cancelled so that two animators do not update the view at
            // once. The new one starts from the current, possibly mid-animation, progress.
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{this.progress, clamp});
            ofFloat.setDuration(200);
            ofFloat.addUpdateListener(new ProgressUpdateListener(this, 1));
            ofFloat.start();
            // The animator is kept so the next call can cancel it.
            this.animator = ofFloat;
        }
    }
}
