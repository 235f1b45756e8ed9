/*
 * Frame holding a bottom sheet's content, taking its background and an optional 24dp top and
 * bottom padding from the sheet's flags.
 */
package app.dialog;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.core.util.TypedValueCompat;

import app.system.DisplayInfoProvider;
import app.widget.dialog.BottomSheet;

public final class SheetContainer extends FrameLayout {
    public final BottomSheet sheet;

    public SheetContainer(BottomSheet sheet, Context context) {
        super(context);
        this.sheet = sheet;
        setBackground(sheet.background);
        // padTop and padBottom each add 24dp independently; with both false, the padding is 0.
        int i = sheet.padTop ? (int) TypedValueCompat.dpToPx(24, DisplayInfoProvider.current.getDisplayMetrics()) : 0;
        int i2 = sheet.padBottom ? (int) TypedValueCompat.dpToPx(24, DisplayInfoProvider.current.getDisplayMetrics()) : 0;
        setPadding(0, i, 0, i2);
    }

    /**
     * Reporting no overlapping rendering lets alpha be applied without an offscreen buffer.
     */
    @Override // android.view.View
    public final boolean hasOverlappingRendering() {
        return false;
    }

    @Override // android.view.View
    public void setTranslationY(float f) {
        super.setTranslationY(f);
        this.sheet.getClass();
    }
}
