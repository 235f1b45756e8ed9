/*
 * Turns keyboard height reports into a Dp value held in a MutableState, using an offset and scale
 * fixed at construction.
 */
package app.ui.scan2;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Dp;

import app.system.KeyboardHeightListener;

public final class DpStateUpdater implements KeyboardHeightListener {
    public final int kind;
    public final float offset;
    public final float scale;
    public final MutableState state;

    public DpStateUpdater(float offset, float scale, MutableState state, int i) {
        this.kind = i;
        this.offset = offset;
        this.scale = scale;
        this.state = state;
    }

    // Stores the height divided by scale as Dp while it exceeds the offset, else zero.
    @Override
    public final void onHeightChanged(int i) {
        // Kind 0 subtracts offset before dividing; other kinds divide the full height. With offset
        // 100, scale 2.5 and height 350, kind 0 stores 100 dp and others 140 dp; a height of 100
        // or less stores 0 in both.
        switch (this.kind) {
            case 0:
                this.state.setValue(Dp.box_impl((((float) i) > this.offset ? 1 : (((float) i) == this.offset ? 0 : -1)) > 0 ? Dp.constructor_impl((((float) i) - this.offset) / this.scale) : Dp.constructor_impl(0)));
                return;
            default:
                this.state.setValue(Dp.box_impl((((float) i) > this.offset ? 1 : (((float) i) == this.offset ? 0 : -1)) > 0 ? Dp.constructor_impl(((float) i) / this.scale) : Dp.constructor_impl(0)));
                return;
        }
    }
}
