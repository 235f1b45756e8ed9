/*
 * Coroutine body that runs, at most once, the action stored in a page's OffsetState against the
 * CropImageView from a Compose Ref. It reads offsetValue as a callable that takes the view, clears
 * it, then invokes it. It returns Unit whether or not an action ran.
 */
package app.crop;

import androidx.compose.ui.node.Ref;

import app.widget.crop.CropImageView;

import f9.c_2;

import f9.e;

import q9.c0_2;

import t8.w_2;

import app.coroutines.cont.d_2;

import app.coroutines.a_2;

import app.coroutines.base.h_2;

public final class PendingActionContinuation extends h_2 implements e {
    public final OffsetState $pageState;
    public final Ref $viewRef;

    public PendingActionContinuation(OffsetState offsetState, Ref<CropImageView> ref, d_2 continuation) {
        super(2, continuation);
        this.$pageState = offsetState;
        this.$viewRef = ref;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new PendingActionContinuation(this.$pageState, this.$viewRef, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PendingActionContinuation) this.create((c0_2) obj, (d_2) obj2)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        n8.c0_2.U(obj);
        CropImageView inner = CropComposeKt.getView(this.$viewRef);
        w_2 unit = w_2.a;
        // When there is no view, the action stays stored, so a later run can still apply it.
        if (inner == null) {
            return unit;
        }
        OffsetState offsetState = this.$pageState;
        // The cast assumes that any stored value accepts the view as its argument. A null value
        // means nothing is pending.
        c_2 pendingAction = (c_2) offsetState.offsetValue.getValue();
        if (pendingAction == null) {
            return unit;
        }
        // Clear the pending action before running it on the view
        offsetState.offsetValue.setValue(null);
        // Because the state is cleared first, an action that stores a new one while running is not
        // wiped, and an action that throws does not run again.
        pendingAction.invoke(inner);
        return unit;
    }
}
