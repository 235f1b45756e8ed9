/*
 * Each resumption saves the incoming value in result and calls refreshVipStatus again with this
 * object as its continuation.
 */
package app.ui.mine2;

import app.ui.mine.JoinVipViewModel;

// Suspension state of JoinVipViewModel.refreshVipStatus.
public final class RefreshVipStatusContinuation extends z8.c_2 {

    public Object result;
    public int suspendState;
    public final JoinVipViewModel viewModel;
    public JoinVipViewModel vm;

    public RefreshVipStatusContinuation(JoinVipViewModel joinVipViewModel, x8.d_2 continuation) {
        super(continuation);
        this.viewModel = joinVipViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption so refreshVipStatus reuses this object.
        this.suspendState |= Integer.MIN_VALUE;
        Object c = this.viewModel.refreshVipStatus(this);
        if (c == y8.a_2.COROUTINE_SUSPENDED) {
            return c;
        }
        // Only a result that did not suspend is wrapped in r1.i_2.
        return new r1.i_2(c);
    }
}
