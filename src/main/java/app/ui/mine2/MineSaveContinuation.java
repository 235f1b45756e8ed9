/*
 * Continuation for MineViewModel.verifyCode: each resumption stores the value, sets the sign bit
 * of suspendState and calls verifyCode(null, null, this), wrapping any non-suspended result in
 * r1.i_2.
 */
package app.ui.mine2;

import app.ui.mine.MineViewModel;

public final class MineSaveContinuation extends z8.c_2 {

    public Object result;
    public int suspendState;
    public final MineViewModel viewModel;

    public MineSaveContinuation(MineViewModel mineViewModel, x8.d_2 continuation) {
        super(continuation);
        this.viewModel = mineViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        Object verifyCode = this.viewModel.verifyCode(null, null, this);
        if (verifyCode == y8.a_2.COROUTINE_SUSPENDED) {
            return verifyCode;
        }
        return new r1.i_2(verifyCode);
    }
}
