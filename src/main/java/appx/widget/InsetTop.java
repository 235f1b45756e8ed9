/*
 * Frame layout whose top padding is set to the status bar height when it is constructed, so its
 * children start below the status bar. Left, right and bottom padding are kept as they were.
 */
package appx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.system.DisplayInfoProvider;

public class InsetTop extends FrameLayout {
    public InsetTop(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    public final void setPadding(int i, int i2, int i3, int i4) {
        super.setPadding(i, i2, i3, i4);
    }

    public InsetTop(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // This runs after the superclass constructor, so it replaces any top padding that came
        // from XML attributes or the style.
        setPadding(getPaddingLeft(), DisplayInfoProvider.INSTANCE.getStatusBarHeight(), getPaddingRight(), getPaddingBottom());
    }
}
