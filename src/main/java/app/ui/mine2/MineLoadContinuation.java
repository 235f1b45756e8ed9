/*
 * Continuation for MineViewModel.loadUserInfo: the resumed value goes into data, the sign bit of
 * suspendState marks the resumption, and loadUserInfo is re-entered, with a non-suspended result
 * wrapped in r1.i_2.
 */
package app.ui.mine2;

import app.ui.mine.MineViewModel;

public final class MineLoadContinuation extends z8.c_2 {

    public Object cachedState;
    public Object data;
    public int suspendState;
    public final MineViewModel viewModel;

    public MineLoadContinuation(MineViewModel mineViewModel, x8.d_2 continuation) {
        super(continuation);
        this.viewModel = mineViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        this.suspendState |= Integer.MIN_VALUE;
        Object loadUserInfo = this.viewModel.loadUserInfo(this);
        if (loadUserInfo == y8.a_2.COROUTINE_SUSPENDED) {
            return loadUserInfo;
        }
        return new r1.i_2(loadUserInfo);
    }
}
