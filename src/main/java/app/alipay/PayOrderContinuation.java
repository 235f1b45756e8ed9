/*
 * Coroutine body that runs one Alipay payment. It captures an activity and an order string, and
 * when started it calls PayTask.payV2 with them and returns the SDK's result map directly.
 */
package app.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import f9.e;

import q9.c0_2;

import t8.w_2;

import app.coroutines.cont.d_2;

import app.coroutines.a_2;

import app.coroutines.base.h_2;

public final class PayOrderContinuation extends h_2 implements e {
    public final Activity $activity;
    public final String $orderInfo;

    public PayOrderContinuation(Activity activity, String str, d_2 continuation) {
        super(2, continuation);
        this.$activity = activity;
        this.$orderInfo = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh copy bound to the new continuation and runs it at once, reusing
        // the captured activity and order info.
        return ((PayOrderContinuation) this.create((c0_2) obj, (d_2) obj2)).invokeSuspend(w_2.a);
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new PayOrderContinuation(this.$activity, this.$orderInfo, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        n8.c0_2.U(obj);
        // The false argument asks the SDK not to show its own loading indicator. The call blocks
        // until the payment flow returns.
        return new PayTask(this.$activity).payV2(this.$orderInfo, false);
    }
}
