/*
 * Continuation for MineViewModel.requestSmsCode, which is re-entered with a null first argument
 * and this object once resumed.
 */
package app.ui.mine2;

import app.ui.mine.MineViewModel;

public final class MineRefreshContinuation extends z8.c_2 {

    public Object result;
    public int suspendState;
    public final MineViewModel viewModel;

    public MineRefreshContinuation(MineViewModel mineViewModel, x8.d_2 continuation) {
        super(continuation);
        this.viewModel = mineViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        // Unlike MineSaveContinuation, the result is returned as is, suspended or not, with no
        // r1.i_2 wrapping.
        return this.viewModel.requestSmsCode(null, this);
    }
}
