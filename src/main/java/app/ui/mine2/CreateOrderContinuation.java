/*
 * Resumes createOrder by storing the incoming value in result and calling createOrder again with
 * this object.
 */
package app.ui.mine2;

import app.ui.mine.JoinVipViewModel;

// Suspension state of JoinVipViewModel.createOrder.
public final class CreateOrderContinuation extends z8.c_2 {

    public int resultCode;
    public Object result;
    public int suspendState;
    public final JoinVipViewModel viewModel;

    public CreateOrderContinuation(JoinVipViewModel joinVipViewModel, x8.d_2 continuation) {
        super(continuation);
        this.viewModel = joinVipViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of suspendState tells createOrder this object is being resumed, so it
        // reuses it rather than creating a new one.
        this.suspendState |= Integer.MIN_VALUE;
        Object b = this.viewModel.createOrder(null, 0, this);
        if (b == y8.a_2.COROUTINE_SUSPENDED) {
            return b;
        }
        // A result returned without suspending is wrapped in a new r1.i_2.
        return new r1.i_2(b);
    }
}
