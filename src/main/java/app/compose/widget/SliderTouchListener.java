/*
 * A slider touch callback that runs one function when a drag begins and another when it ends. Both
 * handlers ignore the SliderState passed in and call their function with no arguments. A null
 * function turns that event into a no-op.
 */
package app.compose.widget;

import app.compose.slider.SliderState;
import app.compose.slider.SliderTouchCallback;

import kotlin.jvm.functions.Function0;

/**
 * Forwards the start and end of a slider drag to the optional callbacks.
 */
public final class SliderTouchListener implements SliderTouchCallback {
    public final int kind;
    public final Function0 onStart;
    public final Function0 onEnd;

    public SliderTouchListener(Function0 onStart, Function0 onEnd, int kind) {
        this.kind = kind;
        this.onStart = onStart;
        this.onEnd = onEnd;
    }

    public void onStart(SliderState slider) {
        if(this.onStart != null) {
            this.onStart.invoke();
        }
    }

    public void onEnd(SliderState slider) {
        if(this.onEnd != null) {
            this.onEnd.invoke();
        }
    }
}
