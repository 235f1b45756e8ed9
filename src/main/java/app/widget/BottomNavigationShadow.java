/*
 * Draws a filled rectangle that casts a blurred shadow upward. The rectangle runs from the top
 * padding to the bottom edge, so the top padding is the strip where the shadow shows above it.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.util.TypedValueCompat;

import kotlin.jvm.internal.Intrinsics;

import app.system.DisplayInfo;
import app.system.DisplayInfoProvider;

@StabilityInferred(parameters = 0)
public final class BottomNavigationShadow extends View {
    public final Paint shadowPaint;

    public BottomNavigationShadow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-1);
        DisplayInfo displayInfo = DisplayInfoProvider.instance;
        // Blur radius is 12dp and the y offset is -8dp, so the shadow falls upward. Both are
        // converted to pixels with the shared display metrics before being handed to the paint.
        paint.setShadowLayer(TypedValueCompat.dpToPx(12, displayInfo.getMetrics()), 0.0f, TypedValueCompat.dpToPx(-8, displayInfo.getMetrics()), 100663296);
        this.shadowPaint = paint;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.drawRect(0.0f, getPaddingTop(), getMeasuredWidth(), getMeasuredHeight(), this.shadowPaint);
    }
}
