/*
 * A keyboard height listener that writes the reported height, in dp, into a Compose state. Each
 * pixel height is converted with the captured density and compared against a threshold, and the
 * chosen Dp is boxed into the state.
 */
package app.compose.widget;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

import app.compose.DensityAwareScope;
import app.system.KeyboardHeightListener;

public final class DensityAwareSizeListener implements KeyboardHeightListener {
    public final Density density;
    public final float fallbackSize;
    public final MutableState sizeState;

    public DensityAwareSizeListener(Density density, float fallbackSize, MutableState sizeState) {
        this.density = density;
        this.fallbackSize = fallbackSize;
        this.sizeState = sizeState;
    }

    @Override
    public final void onHeightChanged(int heightPx) {
        float valid;
        // Converting first keeps the threshold in dp whatever the screen density; for example,
        // 120px at density 3 gives 40dp, which takes the fallback.
        float height = DensityAwareScope.pxToDp(this.density, heightPx);
        MutableState sizeState = this.sizeState;
        // Heights of 50dp or less fall back to the default size.
        if(!(Dp.compareTo_0680j_4_2(height, Dp.constructor_impl(50)) > 0)) {
            valid = this.fallbackSize;
        }
        else {
            valid = height;
        }

        // Dp is an inline value class, so it is boxed before it is stored in the generic
        // MutableState.
        sizeState.setValue(Dp.box_impl(valid));
    }
}
