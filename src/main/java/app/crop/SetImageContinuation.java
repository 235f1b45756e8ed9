/*
 * Coroutine body that hands a bitmap to the CropImageView held in a Compose Ref. create copies the
 * captured image and ref onto each new continuation.
 */
package app.crop;

import androidx.compose.ui.node.Ref;

import app.image.BitmapWrapper;

import app.widget.crop.CropImageView;

import f9.e;

import q9.c0_2;

import t8.w_2;

import app.coroutines.cont.d_2;

import app.coroutines.a_2;

import app.coroutines.base.h_2;

public final class SetImageContinuation extends h_2 implements e {
    public final BitmapWrapper $image;
    public final Ref $viewRef;

    public SetImageContinuation(BitmapWrapper bitmapWrapper, Ref<CropImageView> ref, d_2 continuation) {
        super(2, continuation);
        this.$image = bitmapWrapper;
        this.$viewRef = ref;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new SetImageContinuation(this.$image, this.$viewRef, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetImageContinuation) this.create((c0_2) obj, (d_2) obj2)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        n8.c0_2.U(obj);
        BitmapWrapper bitmapWrapper = this.$image;
        // A null image leaves the view untouched, so the previous image stays shown. The view is
        // only looked up when there is an image to set.
        if (bitmapWrapper != null) {
            CropImageView inner = CropComposeKt.getView(this.$viewRef);
            // If the ref holds no view yet, the image is not kept. Another run has to supply it
            // again.
            if (inner != null) {
                inner.setImage(bitmapWrapper);
            }
        }
        return w_2.a;
    }
}
