/*
 * Stores the latest window insets on the bottom sheet and requests a new layout of the view. It
 * returns a copy of the insets with the system window part consumed.
 */
package app.dialog;

import android.view.View;
import android.view.WindowInsets;

import kotlin.jvm.internal.Intrinsics;
import app.widget.dialog.BottomSheet;

public final class SheetInsetsListener implements View.OnApplyWindowInsetsListener {
    public final BottomSheet sheet;

    public SheetInsetsListener(BottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Object companion = BottomSheet.Companion;
        BottomSheet sheet = this.sheet;
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        sheet.windowInsets = insets;
        view.requestLayout();
        return insets.consumeSystemWindowInsets();
    }
}
