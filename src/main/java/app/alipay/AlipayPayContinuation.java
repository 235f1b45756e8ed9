/*
 * Keeps the resume state for a suspended call to the payer's pay method. On resume it stores the
 * result, marks the label and re-enters pay with itself as the continuation.
 */
package app.alipay;

import app.sdk2.AppServices;

import app.core.i_2;

import app.coroutines.cont.d_2;

import app.coroutines.a_2;

public final class AlipayPayContinuation extends z8.c_2 {
    public int label;
    public Object result;
    public final AppServices this$0;

    public AlipayPayContinuation(AppServices appServices, d_2 continuation) {
        super(continuation);
        this.this$0 = appServices;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label lets pay tell that it is being resumed through this object
        // rather than called anew.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.pay(null, this);
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new i_2(outcome);
    }
}
