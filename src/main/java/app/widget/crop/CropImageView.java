/*
 * Builds a crop editor by stacking a SubsamplingScaleImageView and an OverlayView, and keeps a
 * four-point crop quad in source-image pixel coordinates. ImageController converts those
 * coordinates to view coordinates for hit testing, the crop path and the magnifier. Both child
 * views are rotated and scaled together, at once or with a 200 ms animation, and a rotation
 * requested before layout is stored in pendingRotation. Setting crop runs applyCropState, which
 * either sets the quad directly or launches corner detection on a static main-thread coroutine
 * scope; that job is cancelled when the view is detached. While cropState is 1 and a quad point is
 * being dragged, dispatchDraw draws an enlarged circular view of the image around that point.
 */
package app.widget.crop;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent;
import androidx.core.util.TypedValueCompat;

import callbacks.MultiAnimatorListener;

import callback.CropJobCompletion;

import common.CoroutineElement;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import app.crop.model.CropAction;
import cropkit.DetectCropTask;
import cropkit.OverlayView;
import cropkit.PendingRotation;
import cropkit.RotateUpdateListener;

import app.system.DisplayInfo;
import app.system.DisplayInfoProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import image.ImageController;

import listener.CropImageListener;

import app.scan.MidPointF;
import app.scan.PointF2;
import app.scan.Quad;

import app.util3.CoroutineLauncher;

@StabilityInferred(parameters = 0)
public final class CropImageView extends FrameLayout {

    /**
     * Added after imageView so it draws on top; invalidate() forwards to it, so every setter that
     * invalidates this view also redraws the overlay.
     */
    public final OverlayView overlayView;
    public final SubsamplingScaleImageView imageView;
    /**
     * Wraps imageView; its toViewPoint maps source pixel coordinates to view coordinates and is
     * the single conversion used by bounds, hit testing, the crop path and the magnifier.
     */
    public final ImageController coord;
    public final Paint guideLinePaint;
    public final Paint cornerPaint;
    /**
     * 15dp truncated to whole pixels (45 px at density 3); a touch counts as hitting a point only
     * when strictly closer than this.
     */
    public final int touchRadius;
    /**
     * Quad whose points are in source-image pixels (moveCorner bounds them by sWidth/sHeight);
     * null means no crop quad, and the path, hit test and magnifier then do nothing.
     */
    public Quad cropArea;
    public final float strokeWidth;
    public final boolean useClip;

    // Animation / rotation state
    public AnimatorSet rotateAnimator;
    /**
     * Degrees from the last accepted rotateTo call; compared with the next request to skip
     * duplicates and read by dispatchDraw to rotate the magnifier canvas.
     */
    public float viweRotate;
    /**
     * Filled by rotateImage with a PendingRotation holding the requested angle and animation flag
     * when imageView is not yet laid out.
     */
    public Function0 pendingRotation;

    // View scale during rotation (1:1 when 0/180, fit-to-viewport when 90/270)
    public float viewScale = 1f;

    // Cached image bounds (updated on layout)
    public float imgLeft, imgTop, imgRight, imgBottom;

    // Paints

    public final Paint maskPaint;
    public final Paint handlePaint;
    public final Paint borderPaint;
    public final Paint clearPaint;
    public final Paint handleFillPaint;

    /**
     * 8dp in pixels, computed once from the display metrics at construction.
     */
    public final float handleRadius;

    public final Path cropPath;
    public final PorterDuffXfermode clearXfermode;

    /**
     * 1dp truncated to whole pixels; it is the width of the outer ring around the magnifier disk.
     */
    public final int strokeOffset;
    /**
     * Reused on every dispatchDraw together with pointBuffer and handlePath, so drawing allocates
     * no matrix, array or path.
     */
    public final Matrix magnifierMatrix;
    public final float[] pointBuffer;
    public final Path handlePath;

    /**
     * Holds either a CropAction marker (READY, PENDING, EMPTY) or a Quad; applyCropState branches
     * on which one it is.
     */
    public Object crop = CropAction.EMPTY;

    /** The image last set, read back by the corner detection. */
    public ImageSource imageSource;

    /**
     * Detection job started by applyCropState; cancelled and cleared in onDetachedFromWindow
     * because the scope it runs in is static and outlives the view.
     */
    public Job cropJob;

    /**
     * One scope shared by every instance: a SupervisorJob keeps one failed child from cancelling
     * the others, and Main.immediate runs work without re-dispatch when already on the main
     * thread.
     */
    public static final CoroutineScope scope;
    /**
     * For the magnifier to draw, this must be equal to one of cropArea.points.
     */
    public PointF2 touchedPoint; //触摸的点

    /**
     * The magnifier in dispatchDraw is drawn only while this equals 1.
     */
    public int cropState = 0;
    /**
     * Set only through setMaskAlpha, which passes the value through clampInt with bounds 0 and
     * 255.
     */
    public int maskAlpha;
    public boolean showGuideLine;

    public Function0 onImageReady;
    public Function0 onRotateStart;
    public Function0 onRotateEnd;
    public Function1 onCropChange;
    /**
     * When set, requestDisallowInterceptTouchEvent goes to this Compose callback instead of the
     * normal parent chain.
     */
    public RequestDisallowInterceptTouchEvent composeRequestDisallowInterceptTouchEvent;

    /**
     * Order matters: both children are created first, then paints are built from the display
     * metrics, then the children are added (image below overlay, both filling this layout), and
     * finally listeners are attached.
     */
    public CropImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.cropState = 0;
        this.imageView = new SubsamplingScaleImageView(ctx);
        this.overlayView = new OverlayView(this, ctx);
        this.coord = new ImageController(imageView);
        this.cropPath = new Path();
        DisplayInfo display = DisplayInfoProvider.info;
        // 2dp in pixels, shared by the guide-line and border paints.
        this.strokeWidth = TypedValueCompat.dpToPx(2f, display.getMetrics());

        this.guideLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.guideLinePaint.setColor(0xFF1F969D);
        this.guideLinePaint.setStrokeWidth(this.strokeWidth);
        this.guideLinePaint.setStyle(Paint.Style.STROKE);
        this.guideLinePaint.setStrokeCap(Paint.Cap.ROUND);

        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.maskPaint.setColor(0x1A6DFFF6);
        this.maskPaint.setStyle(Paint.Style.FILL);

        this.handleRadius = TypedValueCompat.dpToPx(8f, display.getMetrics());
        this.handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.handlePaint.setColor(0xFFFFFFFF);//白色
        this.handlePaint.setStyle(Paint.Style.FILL);
        this.handlePaint.setAlpha(255);

        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setColor(0xFF1F969D);
        this.borderPaint.setStrokeWidth(this.strokeWidth);
        this.borderPaint.setStyle(Paint.Style.STROKE);

        this.touchRadius = (int) TypedValueCompat.dpToPx(15, display.getMetrics());
        this.useClip = true;

        this.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.clearPaint.setColor(0xFF000000);//黑色
        this.clearPaint.setStyle(Paint.Style.FILL);
        this.clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        this.cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.cornerPaint.setColor(0xFFFFFFFF);//白色
        this.cornerPaint.setStyle(Paint.Style.FILL);
        this.cornerPaint.setStrokeWidth(TypedValueCompat.dpToPx(0.3f, display.getMetrics()));

        this.strokeOffset = (int) TypedValueCompat.dpToPx(1, display.getMetrics());
        this.handleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.magnifierMatrix = new Matrix();
        this.pointBuffer = new float[2];
        this.handlePath = new Path();

        // A LayoutParams value of -1 is MATCH_PARENT, so both children cover this layout exactly
        // and share the same centre, which the rotation pivots rely on.
        this.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        this.addView(overlayView, new FrameLayout.LayoutParams(-1, -1));

        // Padding: 10dp
        int pad = (int) TypedValueCompat.dpToPx(10, display.getMetrics());
        // This padding is subtracted from the measured size in rotateTo to get the viewport used
        // to compute the scale.
        imageView.setPadding(pad, pad, pad, pad);

        // With pan, zoom and quick-scale off, the image's view position changes only with layout
        // or with the rotation and scale set here, so the cached bounds stay valid between
        // layouts.
        imageView.setPanEnabled(false);
        imageView.setZoomEnabled(false);
        imageView.setQuickScaleEnabled(false);

        imageView.setOnImageEventListener(new CropImageListener(this, 2));
        imageView.setOnStateChangedListener(new CropImageListener(this, 2));
    }

    public final RequestDisallowInterceptTouchEvent getComposeRequestDisallowInterceptTouchEvent() {
        return this.composeRequestDisallowInterceptTouchEvent;
    }

    public final ImageController getCoord() {
        return this.coord;
    }

    public final Object getCrop_pVGVw3w() {
        return this.crop;
    }

    public final int getCropState_tU3qiM0() {
        return this.cropState;
    }

    public final SubsamplingScaleImageView getImageView() {
        return this.imageView;
    }

    public final float getImgBottom() {
        return this.imgBottom;
    }

    /**
     * Derived from the cached bounds, so it is stale until updateImageBounds has run after the
     * latest layout.
     */
    public final float getImgHeight() {
        return this.getImgBottom() - this.getImgTop();
    }

    public final float getImgLeft() {
        return this.imgLeft;
    }

    public final float getImgRight() {
        return this.imgRight;
    }

    /**
     * This is the image view's internal scale, not viewScale, which is applied to the whole child
     * view.
     */
    public final float getImgScale() {
        return this.getImageView().getScale();
    }

    public final float getImgTop() {
        return this.imgTop;
    }

    public final float getImgWidth() {
        return this.getImgRight() - this.getImgLeft();
    }

    public final int getMaskAlpha() {
        return this.maskAlpha;
    }

    public final Function1 getOnCropChange() {
        return this.onCropChange;
    }

    public final Function0 getOnImageReady() {
        return this.onImageReady;
    }

    public final Function0 getOnRotateEnd() {
        return this.onRotateEnd;
    }

    public final Function0 getOnRotateStart() {
        return this.onRotateStart;
    }

    public final boolean getShowGuideLine() {
        return this.showGuideLine;
    }

    public final float getViewScale() {
        return this.viewScale;
    }

    public final float getViweRotate() {
        return this.viweRotate;
    }

    @Override
    public final void invalidate() {
        super.invalidate();
        this.overlayView.invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancelling here keeps a detection task on the static scope from outliving this view.
        Job job = this.cropJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        this.cropJob = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Bounds are refreshed after the children are laid out, because toViewPoint depends on
        // where the image view placed the image.
        super.onLayout(changed, l, t, r, b);
        this.updateImageBounds();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The crop path is rebuilt as well, since the view coordinates of every corner move when
        // the size changes.
        super.onSizeChanged(w, h, oldw, oldh);
        this.updateImageBounds();
        this.updateCropPath();
    }

    @Override
    public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        RequestDisallowInterceptTouchEvent requestDisallowInterceptTouchEvent = this.composeRequestDisallowInterceptTouchEvent;
        boolean bl = false;
        if (requestDisallowInterceptTouchEvent != null) {
            requestDisallowInterceptTouchEvent.invoke(disallowIntercept);
            bl = true;
        }
        if (!bl) {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    public final void setComposeRequestDisallowInterceptTouchEvent(RequestDisallowInterceptTouchEvent requestDisallowInterceptTouchEvent) {
        this.composeRequestDisallowInterceptTouchEvent = requestDisallowInterceptTouchEvent;
    }

    /**
     * Reapplies immediately, so setting the same marker again (for example PENDING) runs its
     * branch again.
     */
    public final void setCrop_I5gTW0Q(Object value) {
        this.crop = value;
        this.applyCropState();
    }

    public final void setCropState_xHtBPks(int value) {
        // Redraws only on a real change; setting the same state twice causes no extra invalidate.
        boolean bl = this.cropState == value;

        if (!bl) {
            this.cropState = value;
            this.invalidate();
        }
    }

    /**
     * The source is kept so the corner-detection task can read the same image that is shown.
     */
    public final void setImage(ImageSource bitmap) {
        this.imageSource = bitmap;
        this.imageView.setImage(bitmap);
    }

    public final void setMaskAlpha(int value) {
        this.maskAlpha = CoroutineLauncher.clampInt(value, 0, 255);
        this.invalidate();
    }

    public final void setOnCropChange(Function1 composeFunction1) {
        this.onCropChange = composeFunction1;
    }

    public final void setOnImageReady(Function0 composeFunction0) {
        this.onImageReady = composeFunction0;
    }

    public final void setOnRotateEnd(Function0 composeFunction0) {
        this.onRotateEnd = composeFunction0;
    }

    public final void setOnRotateStart(Function0 composeFunction0) {
        this.onRotateStart = composeFunction0;
    }

    public final void setShowGuideLine(boolean bl) {
        this.showGuideLine = bl;
        this.invalidate();
    }

    /**
     * Maps the source corners (0,0) and (sWidth,sHeight) to view coordinates; before an image is
     * loaded the source size can be 0, giving zero width or height, which rotateTo checks for and
     * retries.
     */
    public final void updateImageBounds() {
        ImageController coord = this.coord;
        PointF topLeft = coord.toViewPoint(0.0f, 0.0f);
        this.imgLeft = topLeft.x;
        this.imgTop = topLeft.y;
        SubsamplingScaleImageView img = this.imageView;
        PointF bottomRight = coord.toViewPoint(img.getSWidth(), img.getSHeight());

        this.imgRight = bottomRight.x;
        this.imgBottom = bottomRight.y;
    }

    /**
     * Rotating needs measured sizes for the pivot and viewport, so before layout the request is
     * stored instead of applied.
     */
    public final void rotateImage(float rotation, boolean animated) {
        if (this.imageView.isLaidOut()) {
            this.rotateTo(rotation, animated);
        } else {
            this.pendingRotation = new PendingRotation(this, rotation, animated);
        }
    }

    /**
     * For a 90 or 270 turn, the scale makes the image's on-screen extent match the viewport's
     * other side; 0 and 180 keep scale 1. Example: viewport 1020x1440, landscape image shown
     * 1020x765, scale = 1440/1020 ≈ 1.41.
     */
    public final void rotateTo(float rotation, boolean animated) {
        SubsamplingScaleImageView img = this.imageView;
        float targetScale = 1.0f;
        // The angle is cast to int first, so 90.7 counts as 90 and is treated as a quarter turn.
        boolean isLandscape = (((int) rotation % 180 != 0));
        if (isLandscape) {
            // View viewport dimensions
            float vw = (float) img.getMeasuredWidth() - img.getPaddingLeft() - img.getPaddingRight();
            float vh = (float) img.getMeasuredHeight() - img.getPaddingTop() - img.getPaddingBottom();

            // Zero-sized cached bounds mean no layout pass has filled them yet, so they are
            // recomputed before they are used as divisors.
            if (
                    (getImgRight() - getImgLeft()) == 0.0f
                    || getImgBottom() - getImgTop() == 0.0f
            ) {
                updateImageBounds();
            }
            // A square viewport or a square image gives the same fit either way, so both cases
            // keep targetScale at 1.
            boolean isInViewCenter = (vw == vh);
            boolean isInRect = (getImgRight() - getImgLeft()) == (getImgBottom() - getImgTop());

            if (!isInViewCenter && !isInRect &&
                    (getImgRight() - getImgLeft()) > 0 &&
                    (getImgBottom() - getImgTop()) > 0
            ){
                // Scale so the rotated image fits the viewport
                if (img.getSWidth() < img.getSHeight()) {
                    targetScale = vw / (getImgBottom() - getImgTop());
                } else {
                    targetScale = vh / (getImgRight() - getImgLeft());
                }
            }

        }
        // Repeated calls with the same angle and resulting scale return here without firing the
        // rotate callbacks.
        if (rotation == this.viweRotate && targetScale == this.viewScale) {
            return;
        }
        this.viweRotate = rotation;
        this.viewScale = targetScale;
        // Pivot at view center
        img.setPivotX((float) img.getMeasuredWidth() / 2.0f);
        img.setPivotY((float) img.getMeasuredHeight() / 2.0f);
        View overlay = this.overlayView;
        overlay.setPivotX((float) overlay.getMeasuredWidth() / 2.0f);
        overlay.setPivotY((float) overlay.getMeasuredHeight() / 2.0f);

        // Animation is used only for a step of exactly 90 degrees from the image view's current
        // rotation; 0 to 180 or 270 to 0 (a 270 difference) jumps instantly.
        boolean immediate = !animated || Math.abs(rotation - img.getRotation()) != 90.0f;
        if (immediate) {
            // In the instant path, the start and end callbacks fire around the direct property
            // changes, so listeners see the same start/end pair as in the animated path.
            Function0 composeFunction0 = onRotateStart;
            if (composeFunction0 != null) {
                composeFunction0.invoke();
            }
            img.setScaleX(this.viewScale);
            img.setScaleY(this.viewScale);
            img.setRotation(rotation);
            overlay.setScaleX(this.viewScale);
            overlay.setScaleY(this.viewScale);
            overlay.setRotation(rotation);
            overlay.invalidate();
            Function0 composeFunction02 = onRotateEnd;
            if (composeFunction02 != null) {
                composeFunction02.invoke();
            }
        } else {
            // A running set is cancelled first so two animator sets never drive the same six
            // properties at once.
            Animator animator = this.rotateAnimator;
            if (animator != null) {
                animator.cancel();
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200L);
            final AnimatorSet animator2 = animatorSet;
            Animator[] animatorArray = new Animator[1];
            // Each single-value ObjectAnimator animates from the property's current value, so an
            // interrupted animation continues from where it stopped; only the image view's scaleX
            // animator carries an update listener.
            ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(img, View.SCALE_X, new float[]{targetScale});
            scaleXAnimator.addUpdateListener(new RotateUpdateListener(this, 0));
            animatorArray[0] = scaleXAnimator;
            // Every playTogether call adds its animators to the same set, so all six run in
            // parallel for the 200 ms set on the set.
            animator2.playTogether(animatorArray);
            animator2.playTogether(ObjectAnimator.ofFloat(img, View.SCALE_Y, new float[]{targetScale}));
            animator2.playTogether(ObjectAnimator.ofFloat(img, View.ROTATION, new float[]{rotation}));
            animator2.playTogether(ObjectAnimator.ofFloat(overlay, View.SCALE_X, new float[]{targetScale}));
            animator2.playTogether(ObjectAnimator.ofFloat(overlay, View.SCALE_Y, new float[]{targetScale}));
            animator2.playTogether(ObjectAnimator.ofFloat(overlay, View.ROTATION, new float[]{rotation}));
            animator2.addListener(new MultiAnimatorListener(this));

            animator2.start();
            this.rotateAnimator = animator2;
        }

    }

    static {
        // Built once per class load and never cancelled in the shown code; each job is cancelled
        // individually instead.
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()).plus(new CoroutineElement(9)));
    }

    // Cross product of (p - a) and (b - a); its sign tells on which side of line ab the point p lies
    public final static float crossProduct(float px, float py, PointF2 pointA, PointF2 pointB) {
        // Example with a=(0,0) and b=(10,0): p=(5,5) gives -50 and p=(5,-5) gives 50, so points on
        // opposite sides give products of opposite sign and a zero result means p lies on the
        // line.
        return ((px - pointA.getX()) * (pointB.getY() - pointA.getY()) - (py - pointA.getY()) * (pointB.getX() - pointA.getX()));
    }

    // Checks that the point stays on the same side of the quad's edges as the corner opposite to cornerIndex
    public final boolean containsPoint(float x, float y, int cornerIndex) {

        // Returns false when there is no quad or no point array; a cornerIndex outside 0..3
        // matches no case and returns true; each case reads indexes 0 to 3.
        Quad quad = this.cropArea;
        if ((quad == null)) {
            return false;
        }
        PointF2[] points = quad.points;
        if (points == null) {
            return false;
        }
        float py = y;
        float px = x;
        switch (cornerIndex) {
            case 0:
                float product = crossProduct(px, py, points[1], points[3]);
                PointF2 pointA = points[2];
                PointF2 pointB = points[1];
                PointF2 pointC = points[3];
                float product1 = crossProduct(pointA.getX(), pointA.getY(), pointB, pointC);
                if (product * product1 > 0.0f) {
                    return false;
                }
                float product2 = crossProduct(px, py, points[1], points[2]);
                PointF2 pointA2 = points[3];
                PointF2 pointB2 = points[1];
                PointF2 pointC2 = points[2];
                float product3 = crossProduct(pointA2.getX(), pointA2.getY(), pointB2, pointC2);
                if (product2 * product3 < 0.0f) {
                    return false;
                }
                float product4 = crossProduct(px, py, points[3], points[2]);
                PointF2 pointA3 = points[1];
                PointF2 pointB3 = points[3];
                PointF2 pointC3 = points[2];
                float product5 = crossProduct(pointA3.getX(), pointA3.getY(), pointB3, pointC3);
                if (product4 * product5 < 0.0f) {
                    return false;
                }
                break;
            // Same three tests for corner 1: opposite side of diagonal 0-2 from corner 3, then
            // edges 0-3 and 3-2 checked against corners 2 and 0.
            case 1:
                float product6 = crossProduct(px, py, points[0], points[2]);
                PointF2 pointA4 = points[3];
                PointF2 pointB4 = points[0];
                PointF2 pointC4 = points[2];
                float product7 = crossProduct(pointA4.getX(), pointA4.getY(), pointB4, pointC4);
                if (product6 * product7 > 0.0f) {

                    return false;
                }
                float product8 = crossProduct(px, py, points[0], points[3]);
                PointF2 pointA5 = points[2];
                PointF2 pointB5 = points[0];
                PointF2 pointC5 = points[3];
                float product9 = crossProduct(pointA5.getX(), pointA5.getY(), pointB5, pointC5);
                if (product8 * product9 < 0.0f) {
                    return false;
                }
                float product10 = crossProduct(px, py, points[3], points[2]);
                PointF2 pointA6 = points[0];
                PointF2 pointB6 = points[3];
                PointF2 pointC6 = points[2];
                float product11 = crossProduct(pointA6.getX(), pointA6.getY(), pointB6, pointC6);
                if (product10 * product11 < 0.0f) {
                    return false;
                }
                break;
            // Corner 2 is tested against diagonal 1-3 and the edges 0-1 and 0-3, with corners 0, 3
            // and 1 as the references.
            case 2:
                float product12 = crossProduct(px, py, points[1], points[3]);
                PointF2 pointA7 = points[0];
                PointF2 pointB7 = points[1];
                PointF2 pointC7 = points[3];
                float product13 = crossProduct(pointA7.getX(), pointA7.getY(), pointB7, pointC7);
                if (product12 * product13 > 0.0f) {
                    return false;
                }
                float product14 = crossProduct(px, py, points[0], points[1]);
                PointF2 pointA8 = points[3];
                PointF2 pointB8 = points[0];
                PointF2 pointC8 = points[1];
                float product15 = crossProduct(pointA8.getX(), pointA8.getY(), pointB8, pointC8);
                if (product14 * product15 < 0.0f) {
                    return false;
                }
                float product16 = crossProduct(px, py, points[0], points[3]);
                PointF2 pointA9 = points[1];
                PointF2 pointB9 = points[0];
                PointF2 pointC9 = points[3];
                float product17 = crossProduct(pointA9.getX(), pointA9.getY(), pointB9, pointC9);
                if (product16 * product17 < 0.0f) {
                    return false;
                }
                break;
            // Corner 3 is tested against diagonal 0-2 and the edges 0-1 and 1-2, with corners 1, 2
            // and 0 as the references.
            case 3:
                float product18 = crossProduct(px, py, points[0], points[2]);
                PointF2 pointA10 = points[1];
                PointF2 pointB10 = points[0];
                PointF2 pointC10 = points[2];
                float product19 = crossProduct(pointA10.getX(), pointA10.getY(), pointB10, pointC10);
                if (product18 * product19 > 0.0f) {
                    return false;
                }
                float product20 = crossProduct(px, py, points[0], points[1]);
                PointF2 pointA11 = points[2];
                PointF2 pointB11 = points[0];
                PointF2 pointC11 = points[1];
                float product21 = crossProduct(pointA11.getX(), pointA11.getY(), pointB11, pointC11);
                if (product20 * product21 < 0.0f) {
                    return false;
                }
                float product22 = crossProduct(px, py, points[1], points[2]);
                PointF2 pointA12 = points[0];
                PointF2 pointB12 = points[1];
                PointF2 pointC12 = points[2];
                float product23 = crossProduct(pointA12.getX(), pointA12.getY(), pointB12, pointC12);
                if (product22 * product23 < 0.0f) {
                    return false;
                }
                break;
        }

        return true;
    }

    /**
     * Dispatches on crop: READY builds a default quad from the measured size, PENDING starts
     * detection, EMPTY clears the quad, and any other value is used as the quad if it is a Quad,
     * otherwise null.
     */
    public final void applyCropState() {
        Object crop = this.crop;
        if (Intrinsics.areEqual(crop, CropAction.READY)) {
            // Before measurement READY does nothing and leaves cropArea unchanged; calling setCrop
            // again after layout applies it.
            if (this.getMeasuredWidth() > 0 && this.getMeasuredHeight() > 0) {
                this.cropArea = Quad.defaultQuad(this.getMeasuredWidth(), this.getMeasuredHeight());

                this.invalidate();
            }
        } else if (Intrinsics.areEqual(crop, CropAction.PENDING)) {
            // Detection starts only once the image view reports ready; earlier calls do nothing,
            // so PENDING must be set again once the image is ready.
            if (this.imageView.isReady()) {
                DetectCropTask task = new DetectCropTask(this, null);
                // The returned job is stored so onDetachedFromWindow can cancel it; a completion
                // handler is attached before it is stored.
                Job job = CoroutineLauncher.launch(scope, null, 0, task, 3);
                job.invokeOnCompletion(new CropJobCompletion(this, 28));
                this.cropJob = job;
            }
        } else if (Intrinsics.areEqual(crop, CropAction.EMPTY)) {
            this.cropArea = null;
            this.invalidate();
        } else {
            Object current = this.crop;
            this.cropArea = (current instanceof Quad ? (Quad) current : null);
            this.invalidate();
        }
    }

    /**
     * The target is in source pixels and is mapped to view coordinates first. With a 45 px radius,
     * a touch offset of (30,30) gives about 42.4 and hits, while (40,30) gives 50 and misses.
     */
    public final boolean isTouchingPoint(MotionEvent event, PointF2 target) {
        float px = target.getX();
        float py = target.getY();
        PointF point = this.coord.toViewPoint(px, py);
        float pointX = point.x;
        float pointY = point.y;
        float touchX = event.getX();
        float touchY = event.getY();
        double exponent = 2.0F;
        return (float) Math.sqrt((float) Math.pow(touchX - pointX, exponent) + (float) Math.pow(touchY - pointY, exponent)) < this.touchRadius;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children draw first, so the magnifier is painted over both the image and the overlay.
        super.dispatchDraw(canvas);
        if (this.cropState != 1) {
            return;
        }
        PointF2 touched = this.touchedPoint;
        if (touched == null) {
            return;
        }
        Quad area = this.cropArea;
        if (area == null) {
            return;
        }
        PointF2[] points = area.points;
        // The match uses equals, so a point copied from the quad still matches as long as PointF2
        // equality holds.
        if (!ArraysKt.contains(points, touched)) {
            return;
        }

        area.scaleTo(this.imageView.getSWidth(), this.imageView.getSHeight());

        DisplayInfo display = DisplayInfoProvider.info;
        // 60dp is truncated to whole pixels before being stored as a float.
        float radius = (int) TypedValueCompat.dpToPx(60, display.getMetrics());
        float dx = 0.0f;
        float dy = 0.0f;

        // Move the magnifier away from the finger, depending on the view rotation
        int quarter = ((int) this.viweRotate / 90 % 4 + 4) % 4;
        switch (quarter) {
            case 1: {
                dx = -radius;
                break;
            }
            case 2: {
                dy = radius;
                break;
            }
            case 3: {
                dx = radius;
                break;
            }
            default: {
                dy = -radius;
            }
        }

        float x = touched.getX();
        float y = touched.getY();
        PointF point = this.coord.toViewPoint(x, y);
        float pointX = point.x;
        float pointY = point.y;
        // The touched point's view position is written into the reused buffer and mapped in place
        // through magnifierMatrix; adding (dx,dy) gives the magnifier centre.
        float[] bufferMapped = this.pointBuffer;
        bufferMapped[0] = pointX;
        bufferMapped[1] = pointY;

        Matrix matrix = this.magnifierMatrix;
        matrix.reset();
        matrix.setRotate(-this.viweRotate,(float) canvas.getWidth() / 2.0f,(float) canvas.getHeight() / 2.0f);
        matrix.setScale(this.viewScale,this.viewScale,(float) canvas.getWidth() / 2.0f,(float) canvas.getHeight() / 2.0f);

        matrix.mapPoints(bufferMapped);

        float screenX = bufferMapped[0] + dx;
        float screenY = bufferMapped[1] + dy;
        // Outer save, matched by the restore at the end, so the rotation and the circular clip
        // apply only to the magnifier.
        canvas.save();
        canvas.rotate(this.viweRotate,(float) canvas.getWidth() / 2.0f,(float) canvas.getHeight() / 2.0f);

        // Draws two disks: the outer one 40dp across in radius, then the inner one strokeOffset
        // smaller (ringR), which leaves a ring strokeOffset wide.
        float magnifyRadius = TypedValueCompat.dpToPx(40.0f, display.getMetrics());
        float ringR = magnifyRadius - (float) this.strokeOffset;
        Paint handleVal = this.handleFillPaint;

        handleVal.setStyle(Paint.Style.FILL);
        handleVal.setColor(-1);
        canvas.drawCircle(screenX,screenY,magnifyRadius,handleVal);
        handleVal.setColor(-16777216);
        canvas.drawCircle(screenX,screenY,ringR,handleVal);
        Path clipPath = this.handlePath;
        clipPath.reset();
        clipPath.addCircle(screenX,screenY,ringR,Path.Direction.CW);
        // The clip is applied before the nested save, so it still holds after restoreToCount and
        // keeps both the enlarged image and the guide lines inside the inner disk.
        canvas.clipPath(clipPath);

        // The image view is drawn again, shifted by (dx,dy), scaled by viewScale about the centre,
        // then doubled about the touched point. Example: with pointX = 300, content at 310 lands
        // at 320, so the touched point itself stays fixed.
        int sc = canvas.save();
        canvas.translate(dx,dy);
        canvas.scale(this.viewScale,this.viewScale,(float) canvas.getWidth() / 2.0f,(float) canvas.getHeight() / 2.0f);
        canvas.scale(2.0f,2.0f,pointX,pointY);
        this.imageView.draw(canvas);
        canvas.restoreToCount(sc);

        // Each guide line starts at the magnifier centre and ends on the inner circle (length
        // ringR), aimed at a neighbouring point; for a midpoint these are its owner quad's start
        // and end points. A neighbour directly to the right gives angle 0, so the line ends at
        // (screenX + ringR, screenY).
        if (touched instanceof MidPointF) {
            MidPointF midPoint = (MidPointF) touched;
            float angle1 = (float) Math.atan2(
                    (double) ((midPoint.owner.points[midPoint.startIndex]).getY() - touched.getY()),
                    (double) ((midPoint.owner.points[midPoint.startIndex]).getX() - touched.getX()));

            float lx1 = (float) Math.cos(angle1) * ringR + screenX;
            float ly1 = (float) Math.sin(angle1) * ringR + screenY;

            float angle2 = (float) Math.atan2(
                    (double) (midPoint.owner.points[midPoint.endIndex].getY() - touched.getY()),
                    (double) (midPoint.owner.points[midPoint.endIndex].getX() - touched.getX()));

            float lx2 = (float) Math.cos(angle2) * ringR + screenX;
            float ly2 = (float) Math.sin(angle2) * ringR + screenY;

            canvas.drawLine(screenX,screenY,lx1,ly1,this.guideLinePaint);
            canvas.drawLine(screenX,screenY,lx2,ly2,this.guideLinePaint);
        } else if (!Intrinsics.areEqual(touched, points[0]) && !Intrinsics.areEqual(touched, points[2])) {
            if (!Intrinsics.areEqual(touched, points[1]) && !Intrinsics.areEqual(touched, points[3])) {
            } else {
                double angle1 = (float) Math.atan2(
                        (double) (points[0].getY() - touched.getY()),
                        (double) (points[0].getX() - touched.getX()));

                float lx1 = (float) Math.cos(angle1) * ringR + screenX;
                float ly1 = (float) Math.sin(angle1) * ringR + screenY;

                double angle2 = (float) Math.atan2(
                        (double) (points[2].getY() - touched.getY()),
                        (double) (points[2].getX() - touched.getX()));

                float lx2 = (float) Math.cos(angle2) * ringR + screenX;
                float ly2 = ringR * (float) Math.sin(angle2) + screenY;

                canvas.drawLine(screenX,screenY,lx1,ly1,this.guideLinePaint);
                canvas.drawLine(screenX,screenY,lx2,ly2,this.guideLinePaint);
            }
        } else {
            double angle1 = (float) Math.atan2(
                    (double) (points[1].getY() - touched.getY()),
                    (double) (points[1].getX() - touched.getX()));

            float lx1 = (float) Math.cos(angle1) * ringR + screenX;
            float ly1 = (float) Math.sin(angle1) * ringR + screenY;

            double angle2 = (float) Math.atan2(
                    (double) (points[3].getY() - touched.getY()),
                    (double) (points[3].getX() - touched.getX()));

            float lx2 = (float) Math.cos(angle2) * ringR + screenX;
            float ly2 = ringR * (float) Math.sin(angle2) + screenY;

            canvas.drawLine(screenX,screenY,lx1,ly1,this.guideLinePaint);
            canvas.drawLine(screenX,screenY,lx2,ly2,this.guideLinePaint);
        }
        canvas.restore();
    }

    /**
     * Does nothing until the source size is known. Otherwise it rounds to the nearest integer
     * (Math.rint rounds halves to even) and bounds the result to 0..sw and 0..sh. Example:
     * (99.6,5) moved by (0.6,-10) becomes (100,-5), then y is bounded to 0.
     */
    public final void moveCorner(PointF2 corner, float dx, float dy) {
        int sw = this.imageView.getSWidth();
        int sh = this.imageView.getSHeight();
        boolean bl2 = sw <= 0 || sh <= 0;
        if (bl2) {
            return;
        }
        float newX = (float) Math.rint(corner.getX() + dx);
        float newY = (float) Math.rint(corner.getY() + dy);
        corner.setX(CoroutineLauncher.clampFloat(newX, 0.0f, sw));
        corner.setY(CoroutineLauncher.clampFloat(newY, 0.0f, sh));
    }

    /**
     * Rebuilds the closed outline 0→1→2→3 in view coordinates from the source-pixel quad; it does
     * not invalidate, so callers must redraw, and it needs at least four points.
     */
    public final void updateCropPath() {
        Quad p = this.cropArea;
        if (null == p) {
            return;
        }

        // Called with the current source size before mapping, because toViewPoint expects
        // source-pixel coordinates.
        p.scaleTo(this.imageView.getSWidth(), this.imageView.getSHeight());

        Path path = this.cropPath;
        path.reset();
        PointF2[] mapped = p.points;

        PointF point = this.coord.toViewPoint(mapped[0].getX(), mapped[0].getY());
        float corner1X = point.x;
        float corner1Y = point.y;

        PointF point2 = this.coord.toViewPoint(mapped[1].getX(), mapped[1].getY());
        float corner2X = point2.x;

        float corner2Y = point2.y;

        PointF point3 = this.coord.toViewPoint(mapped[2].getX(), mapped[2].getY());
        float corner3X = point3.x;

        float corner3Y =  point3.y;

        PointF point4 = this.coord.toViewPoint(mapped[3].getX(), mapped[3].getY());

        float corner4X = point4.x;
        float corner4Y = point4.y;

        path.moveTo(corner1X,corner1Y);
        path.lineTo(corner2X,corner2Y);
        path.lineTo(corner3X,corner3Y);
        path.lineTo(corner4X,corner4Y);

        path.close();

    }

    public static void getComposeRequestDisallowInterceptTouchEvent$annotations() {
    }

}
