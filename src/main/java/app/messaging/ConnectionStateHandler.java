/*
 * Records only the first state change that leaves the binding state, keeping its new state and
 * reason. Every callback posts a u0_2 task to the push service.
 */
package app.messaging;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.o0_2;
import com.xiaomi.push.service.r0_2;
import com.xiaomi.push.service.s0_2;
import com.xiaomi.push.service.u0_2;

public final class ConnectionStateHandler implements o0_2 {

    public ConnectionListener pendingJob;

    public int reason;
    public final r0_2 callback;
    public final XMPushService service;

    public s0_2 currentState;

    public boolean transitioned = false;

    public ConnectionStateHandler(XMPushService service, r0_2 callback) {
        this.service = service;
        this.currentState = s0_2.binding;
        this.callback = callback;
    }

    @Override
    public final void a(s0_2 oldState, s0_2 newState, int reason) {
        // Later calls, and calls not starting from binding, keep the first recorded state but
        // still post the task below.
        if (!this.transitioned && oldState == s0_2.binding) {
            this.currentState = newState;
            this.reason = reason;
            this.transitioned = true;
        }

        u0_2 task = new u0_2(this, 4, 2);
        this.service.a(task);
    }
}
