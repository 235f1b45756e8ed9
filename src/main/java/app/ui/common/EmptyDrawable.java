/*
 * Provides a Drawable that renders nothing and has no effect when changed, shared through the
 * single EMPTY instance so callers can hold a non-null drawable without a real image. Required
 * arguments are still null-checked, so passing null throws even though the value is never used.
 */
package app.ui.common;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;

public final class EmptyDrawable extends Drawable {
    public static final EmptyDrawable EMPTY = new EmptyDrawable();

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void inflate(Resources resources, XmlPullParser xmlPullParser, AttributeSet attributeSet, Resources.Theme theme) {
        Intrinsics.checkNotNullParameter(resources, "r");
        Intrinsics.checkNotNullParameter(xmlPullParser, "parser");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }

    @Override
    public final void invalidateSelf() {
    }

    @Override
    public final void scheduleSelf(Runnable runnable, long j) {
        Intrinsics.checkNotNullParameter(runnable, "what");
    }

    @Override
    public final void setAlpha(int i) {
    }

    /**
     * Overridden as a no-op, so the bounds stay an empty rectangle whatever a container sets.
     */
    @Override
    public final void setBounds(int i, int i2, int i3, int i4) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * Returns false to report that no state change alters its appearance, so callers need not
     * redraw.
     */
    @Override
    public final boolean setState(int[] iArr) {
        Intrinsics.checkNotNullParameter(iArr, "stateSet");
        return false;
    }

    @Override
    public final boolean setVisible(boolean z, boolean z2) {
        return false;
    }

    @Override
    public final void unscheduleSelf(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "what");
    }
}
