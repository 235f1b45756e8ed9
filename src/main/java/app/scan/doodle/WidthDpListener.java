/*
 * Keyboard height listener that converts each reported pixel height to dp with the stored density
 * and writes the result into a Compose state as a boxed Dp.
 */
package app.scan.doodle;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

import app.compose.DensityAwareScope;
import app.system.KeyboardHeightListener;

public final class WidthDpListener implements KeyboardHeightListener {
    public final Density density;
    public final MutableState widthState;

    public WidthDpListener(Density density,
                            MutableState mutableState) {
        this.density = density;
        this.widthState = mutableState;
    }

    @Override
    public final void onKeyboardHeightChanged(int i) {
        // For example, a height of 40dp is stored as 0dp, exactly 50dp is also stored as 0dp, and
        // 60dp is stored as 60dp.
        float heightDp = DensityAwareScope.toDp(this.density, i);
        // Heights of 50dp or less are stored as zero
        this.widthState.setValue(Dp.box_impl(
                Dp.compareTo_0680j_4_2(heightDp, Dp.constructor_impl(50)) > 0
                        ? heightDp : Dp.constructor_impl(0)));
    }
}
