/*
 * Horizontal row holding the dialog's negative and positive buttons, adding each only when its
 * text is set. With both present they split the width equally, negative first.
 */
package app.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.core.util.TypedValueCompat;

import app.system.DisplayInfo;
import app.system.DisplayInfoProvider;
import app.widget.dialog.Dialog;
import app.widget.dialog.Dialog$ButtonContainer2$dialogButton$1;

public final class DialogButtonRow extends LinearLayout {
    public DialogButtonRow(Context context, Dialog dialog) {
        super(context);
        DisplayInfo display = DisplayInfoProvider.current;
        // Padding is 29dp left and right, 20dp top and 24dp bottom, converted to pixels with the
        // current display's metrics.
        setPadding((int) TypedValueCompat.dpToPx(29, display.getDisplayMetrics()), (int) TypedValueCompat.dpToPx(20, display.getDisplayMetrics()), (int) TypedValueCompat.dpToPx(29, display.getDisplayMetrics()), (int) TypedValueCompat.dpToPx(24, display.getDisplayMetrics()));
        if (dialog.negativeText != null) {
            Context context2 = getContext();
            Dialog$ButtonContainer2$dialogButton$1 negativeButton = new Dialog$ButtonContainer2$dialogButton$1(-2, dialog, context2);
            // Width 0 with weight 1 and full height makes the buttons share the row's width in
            // equal parts; a lone button takes all of it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
            // A 12dp margin on each facing side gives a 24dp gap, and only when both buttons
            // exist.
            layoutParams.rightMargin = dialog.positiveText != null ? (int) TypedValueCompat.dpToPx(12, display.getDisplayMetrics()) : 0;
            addView(negativeButton, layoutParams);
        }
        if (dialog.positiveText != null) {
            Context context3 = getContext();
            Dialog$ButtonContainer2$dialogButton$1 positiveButton = new Dialog$ButtonContainer2$dialogButton$1(-1, dialog, context3);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -1, 1.0f);
            layoutParams2.leftMargin = dialog.negativeText != null ? (int) TypedValueCompat.dpToPx(12, display.getDisplayMetrics()) : 0;
            addView(positiveButton, layoutParams2);
        }
    }
}
