/*
 * Horizontal, vertically centered linear layout on the app background color that draws a line
 * along its top edge over its children. showBorder turns the line on or off. shortBorder switches
 * between a thin full-width line and a thicker line with another color, inset 20dp at each end.
 * Both setters redraw only when the value actually changes.
 */
package appx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.util.TypedValueCompat;

import com.norvetor.scanner.R;

import app.system.DisplayInfoProvider;

public class LinearLayoutX extends LinearLayout {
    public boolean shortBorder;
    public boolean showBorder;
    /**
     * One anti-aliased paint is reused for every border draw, and its width and color are set
     * again from shortBorder each time.
     */
    public final Paint borderPaint;

    public LinearLayoutX(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The border is on by default, and this value is also the fallback when the attribute is
        // absent.
        this.showBorder = true;
        this.borderPaint = new Paint(1);
        setOrientation(0);
        setGravity(16);
        // In the layout editor a white background is used and attributes are not read, so the
        // border stays on.
        if (isInEditMode()) {
            setBackgroundColor(-1);
            return;
        }
        setBackgroundResource(R.color.background);
        int[] iArr = R$styleable.linearLayoutXAttrs;
        if (attributeSet != null) {
            TypedArray typedArray = null;
            try {
                TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, iArr, 0, 0);
                typedArray = obtainStyledAttributes;
                setShowBorder(obtainStyledAttributes.getBoolean(0, this.showBorder));
                obtainStyledAttributes.recycle();
            } catch (Throwable th) {
                if (typedArray != null) {
                    typedArray.recycle();
                }
                throw th;
            }
        }
    }

    private final int getBorderColor() {
        // The short border and the full-width border use different fixed colors.
        return this.shortBorder ? -920843 : -986896;
    }

    /**
     * The short border is 1dp wide and the full border 0.5dp, which is 2px and 1px at density 2.
     */
    private final float getBorderSize() {
        if (this.shortBorder) {
            return TypedValueCompat.dpToPx(1.0f, DisplayInfoProvider.INSTANCE.getMetrics());
        }
        return TypedValueCompat.dpToPx(0.5f, DisplayInfoProvider.INSTANCE.getMetrics());
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The line is drawn after the children so it lies on top of them.
        super.dispatchDraw(canvas);
        if (this.showBorder) {
            Paint paint = this.borderPaint;
            paint.setStrokeWidth(getBorderSize());
            paint.setColor(getBorderColor());
            if (this.shortBorder) {
                // The short line runs from 20dp to width minus 20dp: with density 2 and a 400px
                // width, that is from 40px to 360px at y 0.
                canvas.drawLine(TypedValueCompat.dpToPx(20.0f, DisplayInfoProvider.INSTANCE.getMetrics()), 0.0f, ((float) getMeasuredWidth()) - TypedValueCompat.dpToPx(20.0f, DisplayInfoProvider.INSTANCE.getMetrics()), 0.0f, paint);
                return;
            }
            // The full line spans the whole measured width at y 0.
            canvas.drawLine(0.0f, 0.0f, (float) getMeasuredWidth(), 0.0f, paint);
        }
    }

    public final boolean getShowBorder() {
        return this.showBorder;
    }

    @Override
    public void setBackgroundColor(int i) {
        super.setBackgroundColor(i);
    }

    @Override
    public void setBackgroundResource(int i) {
        super.setBackgroundResource(i);
    }

    public final void setShortBorder(boolean z) {
        // Invalidating only on a real change avoids needless redraws.
        if (this.shortBorder != z) {
            this.shortBorder = z;
            invalidate();
        }
    }

    public final void setShowBorder(boolean z) {
        if (this.showBorder != z) {
            this.showBorder = z;
            invalidate();
        }
    }
}
