/*
 * Stores the resumed value, sets the sign bit of state, and re-enters
 * AppSettingsLauncher.openAppSettings with this frame. A suspension marker is returned as is; any
 * other value is wrapped in an Outcome.
 */
package app.utils;

import java.io.Serializable;

import app.coroutines.SuspendMarker;
import app.coroutines.base.ContinuationFrame;
import core.Outcome;

public final class ResultContinuation extends ContinuationFrame {
    public Object result;
    public int state;

    protected ResultContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        Serializable openAppSettings = AppSettingsLauncher.openAppSettings(null, this);
        return openAppSettings == SuspendMarker.COROUTINE_SUSPENDED ? openAppSettings : new Outcome(openAppSettings);
    }
}
