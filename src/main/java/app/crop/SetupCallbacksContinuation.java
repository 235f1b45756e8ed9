/*
 * Coroutine body that, when enabled, wires three CropImageView listeners to Compose state: image
 * ready, rotate start and rotate end. The two Boolean states are shared with those listeners. When
 * disabled, or when the ref holds no view, nothing is registered and any listeners set earlier
 * stay in place.
 */
package app.crop;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.node.Ref;

import app.compose2.ActionLambda;

import app.compose2.BooleanStateSetter;

import app.widget.crop.CropImageView;

import f9.e;

import q9.c0_2;

import t8.w_2;

import app.coroutines.cont.d_2;

import app.coroutines.a_2;

import app.coroutines.base.h_2;

public final class SetupCallbacksContinuation extends h_2 implements e {
    public final boolean $enabled;
    public final MutableState<Boolean> $readyState;
    public final MutableState<Boolean> $rotateState;
    public final Ref $viewRef;

    /**
     * The constructor takes enabled, ref, ready and rotate in that order, which differs from the
     * field order. create must pass its arguments in the constructor's order.
     */
    public SetupCallbacksContinuation(boolean enabled, Ref<CropImageView> ref, MutableState<Boolean> readyState, MutableState<Boolean> rotateState, d_2 continuation) {
        super(2, continuation);
        this.$enabled = enabled;
        this.$viewRef = ref;
        this.$readyState = readyState;
        this.$rotateState = rotateState;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new SetupCallbacksContinuation(this.$enabled, this.$viewRef, this.$readyState, this.$rotateState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetupCallbacksContinuation) this.create((c0_2) obj, (d_2) obj2)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        n8.c0_2.U(obj);
        if (this.$enabled) {
            CropImageView inner = CropComposeKt.getView(this.$viewRef);
            if (inner != null) {
                MutableState<Boolean> state = this.$readyState;
                // The ready listener captures the view and readyState. The same readyState is also
                // handed to the rotate-end handler below.
                inner.setOnImageReady(new ActionLambda(12, inner, state));
                // The rotate-start listener only gets rotateState, not the view.
                inner.setOnRotateStart(new BooleanStateSetter(this.$rotateState, 9));
                // The rotate-end handler gets the view, the ref and both states.
                inner.setOnRotateEnd(new CropOffsetUpdater(inner, this.$viewRef, state, this.$rotateState));
            }
        }
        return w_2.a;
    }
}
