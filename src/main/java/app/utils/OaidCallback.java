/*
 * Bridges a callback-style identifier lookup into a coroutine: success resumes the held
 * continuation with the received string, and failure resumes it with an empty string.
 */
package app.utils;

import kotlinx.coroutines.CancellableContinuation;

import app.system.Log2;

public final class OaidCallback {
    public final CancellableContinuation continuation;

    public OaidCallback(CancellableContinuation privacyCallback) {
        this.continuation = privacyCallback;
    }

    public final void onOaidFailed() {
        this.continuation.resumeWith("");
    }

    public final void onOaidReceived(String str) {
        Log2.log(null, "OAIDFactory: " + str, null, false, 13);
        // A null identifier becomes "" so the waiting caller never gets null.
        if (str == null) {
            str = "";
        }
        this.continuation.resumeWith(str);
    }
}
