/*
 * Adapts a no-argument callback to Runnable; every mode passes the callback to m3.a_2.x and then
 * invokes it, so mode only changes what else is read first.
 */
package app.device;

import app.ui2.AdHelper;

public final class InvokeRunnable implements Runnable {

    public final f9.a_2 action;
    public final int mode;

    public InvokeRunnable(f9.a_2 callback, int i) {
        this.mode = i;
        this.action = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                f9.a_2 callback = this.action;
                m3.a_2.x(callback, "$tmp0");
                callback.invoke();
                return;
            case 1:
                f9.a_2 callback2 = this.action;
                // Reading AdHelper.state here, as in the default branch, loads and initialises
                // AdHelper before the callback runs if that class was not yet initialised.
                int state = AdHelper.state;
                m3.a_2.x(callback2, "$tmp0");
                callback2.invoke();
                return;
            default:
                f9.a_2 callback3 = this.action;
                int state2 = AdHelper.state;
                m3.a_2.x(callback3, "$tmp0");
                callback3.invoke();
                return;
        }
    }
}
