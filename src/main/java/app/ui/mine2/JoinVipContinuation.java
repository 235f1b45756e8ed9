/*
 * On resumption the incoming value is saved in data and loadPlans is re-entered with this object
 * as its only argument.
 */
package app.ui.mine2;

import app.data.http.Plan;

import app.ui.mine.JoinVipViewModel;

// Suspension state of JoinVipViewModel.loadPlans.
public final class JoinVipContinuation extends z8.c_2 {

    public Object cachedState;
    public Plan plan;
    public Object data;
    public int suspendState;
    public final JoinVipViewModel viewModel;

    public JoinVipContinuation(JoinVipViewModel joinVipViewModel, x8.d_2 continuation) {
        super(continuation);
        this.viewModel = joinVipViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // Setting the top bit marks this as a resumption, so loadPlans picks up this object
        // instead of allocating another.
        this.suspendState |= Integer.MIN_VALUE;
        Object a = this.viewModel.loadPlans(this);
        if (a == y8.a_2.COROUTINE_SUSPENDED) {
            return a;
        }
        // COROUTINE_SUSPENDED passes straight through; any other value is wrapped in r1.i_2.
        return new r1.i_2(a);
    }
}
