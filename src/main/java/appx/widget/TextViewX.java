/*
 * Text view that reads a numeric font weight and a strike-through flag from layout attributes. On
 * API 28 and above, the weight builds a typeface of that weight and keeps the current italic
 * setting. Older versions approximate 500 and 600 by stroking the glyph outlines, map 700 to bold,
 * and map any other positive weight to normal.
 */
package appx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;


public final class TextViewX extends AppCompatTextView {
    public TextViewX(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int[] iArr = R$styleable.textViewXAttrs;
        if (attributeSet != null) {
            TypedArray typedArray = null;
            try {
                TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, iArr, 0, 0);
                typedArray = obtainStyledAttributes;
                // The weight defaults to 0, which skips every typeface change.
                int i = obtainStyledAttributes.getInt(0, 0);
                if (i > 0) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        setTypeface(Typeface.create(getTypeface(), i, getTypeface().isItalic()));
                    } else {
                        // Weights 500 and 600 keep the current typeface and only thicken the
                        // glyphs with fill-and-stroke. 600 uses the wider stroke, 1.35 against
                        // 0.75, so it renders heavier.
                        if (i != 500) {
                            if (i != 600) {
                                if (i != 700) {
                                    // Any other positive weight, such as 400, resets the stroke
                                    // width and uses the normal default typeface.
                                    getPaint().setStrokeWidth(0.0f);
                                    setTypeface(Typeface.defaultFromStyle(0));
                                } else {
                                    getPaint().setStrokeWidth(0.0f);
                                    setTypeface(Typeface.defaultFromStyle(1));
                                }
                            } else {
                                getPaint().setStrokeWidth(1.35f);
                                getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
                            }
                        } else {
                            getPaint().setStrokeWidth(0.75f);
                            getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
                        }
                    }
                }
                // Paint flag bit 16 is set or cleared from the second attribute, defaulting to its
                // current state, so an absent attribute leaves it unchanged. -17 is every bit
                // except 16.
                boolean z = obtainStyledAttributes.getBoolean(1, (getPaintFlags() & 16) != 0);
                setPaintFlags(z ? getPaintFlags() | 16 : getPaintFlags() & -17);
                obtainStyledAttributes.recycle();
            } catch (Throwable th) {
                if (typedArray != null) {
                    typedArray.recycle();
                }
                throw th;
            }
        }
    }
}
