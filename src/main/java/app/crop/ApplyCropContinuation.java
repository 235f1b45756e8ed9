/*
 * Coroutine body that pushes a crop value onto the CropImageView held in a Compose Ref. create
 * copies the captured crop and ref onto a new continuation, and invokeSuspend applies the crop in
 * one step without suspending.
 */
package app.crop;

import androidx.compose.ui.node.Ref;

import app.widget.crop.CropImageView;

import f9.e;

import q9.c0_2;

import t8.w_2;

import app.coroutines.cont.d_2;

import app.coroutines.a_2;

import app.coroutines.base.h_2;

public final class ApplyCropContinuation extends h_2 implements e {
    public final Object $crop;
    public final Ref $viewRef;

    public ApplyCropContinuation(Object obj, Ref<CropImageView> ref, d_2 continuation) {
        super(2, continuation);
        this.$crop = obj;
        this.$viewRef = ref;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new ApplyCropContinuation(this.$crop, this.$viewRef, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyCropContinuation) this.create((c0_2) obj, (d_2) obj2)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        n8.c0_2.U(obj);
        CropImageView inner = CropComposeKt.getView(this.$viewRef);
        // The ref may hold no view yet. In that case nothing is applied, and the crop is not kept
        // for a later attempt.
        if (inner != null) {
            inner.setCrop_I5gTW0Q(this.$crop);
        }
        return w_2.a;
    }
}
