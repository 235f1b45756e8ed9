/*
 * A two-argument coroutine block that reads the plan at a PaymentState's cycle index in its pay
 * history and writes a Boolean into a Compose MutableState; it finishes without suspending.
 */
package app.ui.mine2;

import app.data.http.Plan;

import androidx.compose.runtime.MutableState;

public final class UpdateStateCoroutine extends z8.h_2 implements f9.e {

    public final MutableState state;
    public final PaymentState source;

    public UpdateStateCoroutine(PaymentState paymentState, MutableState mutableState, x8.d_2 continuation) {
        super(2, continuation);
        this.source = paymentState;
        this.state = mutableState;
    }

    @Override
    public final x8.d_2 create(Object obj, x8.d_2 continuation) {
        return new UpdateStateCoroutine(this.source, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh copy through create and runs it at once with t8.w_2.a as its
        // input.
        return ((UpdateStateCoroutine) create((q9.c0_2) obj, (x8.d_2) obj2)).invokeSuspend(t8.w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y8.a_2 suspended = y8.a_2.COROUTINE_SUSPENDED;
        n8.c0_2.U(obj);
        Plan plan = (Plan) u8.x_2.k0(this.source.getCycleIndex(), this.source.getPayHistory());
        // If no plan is found at that index the state is left as it was.
        if (plan == null) {
            return t8.w_2.a;
        }
        // Example: period 4 with dirty false gives FALSE; period 4 with dirty true, or period 3,
        // gives TRUE.
        boolean isPeriodFour = plan.period == 4;
        // The state is cleared only for a clean period-4 plan.
        if (isPeriodFour && !plan.dirty) {
            this.state.setValue(Boolean.FALSE);
        } else {
            this.state.setValue(Boolean.TRUE);
        }
        return t8.w_2.a;
    }
}
