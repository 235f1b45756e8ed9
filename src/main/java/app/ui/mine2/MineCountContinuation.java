/*
 * Continuation for MineViewModel.login: invokeSuspend saves the resumed value, flags resumption in
 * suspendState and calls login(0, this) again, passing COROUTINE_SUSPENDED straight back and
 * wrapping any other result in r1.i_2.
 */
package app.ui.mine2;

import app.ui.mine.MineViewModel;

public final class MineCountContinuation extends z8.c_2 {

    public int resultCode;
    public Object result;
    public int suspendState;
    public final MineViewModel viewModel;
    public MineViewModel vm;

    public MineCountContinuation(MineViewModel mineViewModel, x8.d_2 continuation) {
        super(continuation);
        this.viewModel = mineViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        Object login = this.viewModel.login(0, this);
        if (login == y8.a_2.COROUTINE_SUSPENDED) {
            return login;
        }
        return new r1.i_2(login);
    }
}
