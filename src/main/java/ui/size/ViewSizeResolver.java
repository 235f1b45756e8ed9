/*
 * Finds an image target size from a View. measure reads each axis from the layout params first and
 * from the laid-out size second, minus padding when includePadding is set. It returns null if
 * either axis has no positive value. resolve returns that size at once when measure succeeds.
 * Otherwise it creates a PrivacyCallback tied to the job and registers a PreDrawListener that
 * resumes it once measuring succeeds. A ComposeLambda holding the resolver, observer and listener
 * is set as the cancellation handler. Equality covers the view and the padding flag.
 */
package ui.size;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.coroutines.CoroutineSingletons;
import app.imageloader.ImageLoadJob;
import app.ui.dispatch.ComposeLambda;

import kotlin.jvm.internal.Intrinsics;

import app.messaging.Dimension;

import q9.CoroutineUtils;
import q9.PrivacyCallback;

public final class ViewSizeResolver implements SizeResolver {
    public final View view;
    public final boolean includePadding;

    public ViewSizeResolver(View view, boolean z) {
        this.view = view;
        this.includePadding = z;
    }

    // Padding is subtracted from the layout or measured size when includePadding is set.
    public static final Size2 measure(ViewSizeResolver viewSizeResolver) {
        Dimension dimensionPixelSize;
        Dimension dimensionPixelSize2;
        View view = viewSizeResolver.view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Missing layout params read as -1, the MATCH_PARENT value, which is not positive, so the
        // laid-out width is used instead.
        int i = layoutParams != null ? layoutParams.width : -1;
        int width = view.getWidth();
        int horizontalPadding = 0;
        if (viewSizeResolver.includePadding) {
            horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
        }
        // -2 is WRAP_CONTENT, so the width is left undefined rather than measured.
        if (i == -2) {
            dimensionPixelSize = UndefinedSize.INSTANCE;
        } else {
            int i2 = i - horizontalPadding;
            // A fixed layout width wins: width 300 with 20 padding gives 280. A MATCH_PARENT
            // width, or one no larger than the padding, falls back to getWidth(). A width of 0
            // before layout gives a null axis.
            if (i2 > 0) {
                dimensionPixelSize = new PixelSize(i2);
            } else {
                int i3 = width - horizontalPadding;
                dimensionPixelSize = i3 > 0 ? new PixelSize(i3) : null;
            }
        }
        // Returns early without reading the height, because one null axis already makes the whole
        // view unmeasurable.
        if (dimensionPixelSize == null) {
            return null;
        }
        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        int i4 = layoutParams2 != null ? layoutParams2.height : -1;
        int height = view.getHeight();
        int verticalPadding = 0;
        if (viewSizeResolver.includePadding) {
            verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
        }
        // Height follows the same rules as width: WRAP_CONTENT is undefined, then a fixed height,
        // then the laid-out height.
        if (i4 == -2) {
            dimensionPixelSize2 = UndefinedSize.INSTANCE;
        } else {
            int i5 = i4 - verticalPadding;
            if (i5 > 0) {
                dimensionPixelSize2 = new PixelSize(i5);
            } else {
                // e.g. MATCH_PARENT height with getHeight() 500 and padding 16 gives 484.
                int i6 = height - verticalPadding;
                dimensionPixelSize2 = i6 > 0 ? new PixelSize(i6) : null;
            }
        }
        if (dimensionPixelSize2 == null) {
            return null;
        }
        return new Size2(dimensionPixelSize, dimensionPixelSize2);
    }

    @Override // ui.size.SizeResolver
    public final Object resolve(ImageLoadJob imageLoadJob) {
        Size2 sizeMeasure = measure(this);
        if (sizeMeasure != null) {
            return sizeMeasure;
        }
        // The continuation wraps the intercepted job continuation, and initialize runs before the
        // listener and cancellation handler are attached.
        final PrivacyCallback cancellableContinuationImpl = new PrivacyCallback(1, CoroutineUtils.intercepted(imageLoadJob));
        cancellableContinuationImpl.initialize();
        final ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
        final PreDrawListener preDrawListener = new PreDrawListener(this, viewTreeObserver, cancellableContinuationImpl);
        // The listener keeps this observer and falls back to the view's current observer if this
        // one is no longer alive.
        viewTreeObserver.addOnPreDrawListener(preDrawListener);
        // The handler gets the same observer and listener that were registered, so it can reach
        // the pending listener if the job is cancelled.
        cancellableContinuationImpl.invokeOnCancellation(new ComposeLambda(8, this, viewTreeObserver, preDrawListener));
        // The value from getResult is returned unchanged.
        Object result = cancellableContinuationImpl.getResult();
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ViewSizeResolver) && Intrinsics.areEqual(this.view, ((ViewSizeResolver) obj).view) && this.includePadding == ((ViewSizeResolver) obj).includePadding;
        }
        return true;
    }

    public final int hashCode() {
        // Hash is 31 times the view hash plus the flag hash, so the same view with different
        // padding flags usually hashes differently.
        return Boolean.hashCode(this.includePadding) + (this.view.hashCode() * 31);
    }
}
