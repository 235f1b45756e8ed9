/*
 * Vertical, centered placeholder with an icon above a hint-colored 12sp label. Both can be set
 * from layout attributes or through setIcon and setText, and the accessors just forward to the two
 * child views.
 */
package appx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.TypedValueCompat;

import com.norvetor.scanner.R;

import app.kotlin.PushUtils;
import app.system.DisplayInfoProvider;

public final class EmptyView extends LinearLayout {
    public final ImageView icon;
    public final TextView text;

    public EmptyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The child views are created before the attributes are read, so setText and setIcon below
        // have targets to write to.
        this.icon = new ImageView(context);
        TextView textView = new TextView(context);
        textView.setTextSize(12.0f);
        textView.setTextColor(PushUtils.getColorCompat(R.color.textHint));
        this.text = textView;
        setOrientation(1);
        setGravity(17);
        // Index 0 of this array is read as text and index 1 as a drawable, so the reads below
        // depend on that order.
        int[] iArr = R$styleable.emptyViewAttrs;
        // Without attributes, the icon and text stay empty until they are set in code.
        if (attributeSet != null) {
            TypedArray typedArray = null;
            try {
                TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, iArr, 0, 0);
                typedArray = obtainStyledAttributes;
                setText(obtainStyledAttributes.getText(0));
                setIcon(obtainStyledAttributes.getDrawable(1));
                // The array is recycled on success, and the catch block recycles it on failure
                // before rethrowing.
                obtainStyledAttributes.recycle();
            } catch (Throwable th) {
                if (typedArray != null) {
                    typedArray.recycle();
                }
                throw th;
            }
        }
        // attachViewToParent adds each child without requesting a layout pass. Index -1 appends
        // the child, so the icon comes first and sits above the text.
        attachViewToParent(this.icon, -1, new LinearLayout.LayoutParams(-2, -2));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        // A 12dp gap separates the text from the icon, which is 24px at density 2.
        layoutParams.topMargin = (int) TypedValueCompat.dpToPx((float) 12, DisplayInfoProvider.INSTANCE.getMetrics());
        attachViewToParent(textView, -1, layoutParams);
    }

    public final Drawable getIcon() {
        return this.icon.getDrawable();
    }

    public final CharSequence getText() {
        return this.text.getText();
    }

    public final void setIcon(Drawable drawable) {
        this.icon.setImageDrawable(drawable);
    }

    public final void setText(CharSequence charSequence) {
        this.text.setText(charSequence);
    }
}
