/*
 * Text view styled as a small, centered action label. It uses 11sp text with no font padding, 4dp
 * drawable padding and 8dp horizontal padding, and takes its text color from a color state list
 * resource.
 */
package appx.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.util.TypedValueCompat;

import com.norvetor.scanner.R;

import app.system.DisplayInfoProvider;
import app.system.Log2;
import base.AppContext;

public final class BottomActionView extends AppCompatTextView {
    public BottomActionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Dimensions are converted from dp with the current display metrics, so 4dp becomes 8px at
        // density 2.
        setCompoundDrawablePadding((int) TypedValueCompat.dpToPx((float) 4, DisplayInfoProvider.INSTANCE.getMetrics()));
        setGravity(17);
        setIncludeFontPadding(false);
        setTextSize(11.0f);
        setPadding((int) TypedValueCompat.dpToPx((float) 8, DisplayInfoProvider.INSTANCE.getMetrics()), 0, (int) TypedValueCompat.dpToPx((float) 8, DisplayInfoProvider.INSTANCE.getMetrics()), 0);
        // In the layout editor the resource lookup is skipped and a fixed color is applied.
        if (isInEditMode()) {
            setTextColor(-15526373);
            return;
        }
        ColorStateList colorStateList = null;
        // The lookup goes through the application context rather than the view's own context.
        try {
            colorStateList = ContextCompat.getColorStateList(AppContext.getContext(), R.color.action_text);
        } catch (Exception e) {
            // A failed lookup is only logged, and the constructor continues to the fallback below.
            Log2.log(null, null, e, false, 11);
        }
        // A missing or failed color state list falls back to the same fixed color that edit mode
        // uses.
        if (colorStateList != null) {
            setTextColor(colorStateList);
        } else {
            setTextColor(-15526373);
        }
    }
}
