package app.compose.widget;

import app.compose.slider.SliderState;
import app.compose.slider.SliderValueListener;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a value callback to a SliderValueListener.
 */
public final class SliderChangeListener implements SliderValueListener {
    public final int kind;
    public final Function1 callback;

    /**
     * kind only selects the switch branch, and every value reaches the same call.
     */
    public SliderChangeListener(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    public void onValueChange(SliderState slider, float value) {
        // Both kinds forward the new value the same way.
        switch(this.kind) {
            case 0: {
                // Boxed to Float because the callback takes an Object.
                this.callback.invoke(Float.valueOf(value));
                return;
            }
            default: {
                this.callback.invoke(Float.valueOf(value));
            }
        }
    }
}
