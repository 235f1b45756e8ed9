/*
 * Horizontal, vertically centered row that always measures at exactly 54dp tall. It passes the
 * width spec from its parent through unchanged.
 */
package appx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.util.TypedValueCompat;

import app.system.DisplayInfoProvider;

public final class BottomActionsLayout extends LinearLayoutX {
    public BottomActionsLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(0);
        setGravity(16);
    }

    @Override
    public void onMeasure(int i, int i2) {
        // The parent's height spec is replaced by a fixed one, so at density 3 the row is 162px
        // tall whatever the parent offers.
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec((int) TypedValueCompat.dpToPx((float) 54, DisplayInfoProvider.INSTANCE.getMetrics()), 1073741824));
    }
}
