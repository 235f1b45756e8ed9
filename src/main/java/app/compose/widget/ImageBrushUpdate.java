/*
 * A coroutine body that hands a bitmap to the image view of one page controller. invoke copies the
 * lambda through create and runs invokeSuspend once without suspending. A null image, or a page
 * whose view is not yet available, leaves everything unchanged.
 */
package app.compose.widget;

import app.image.BitmapWrapper;
import app.widget.doodle.MarkupImageView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImageBrushUpdate extends SuspendLambda implements Function2 {
    public final BitmapWrapper image;
    public final MarkViewController page;

    public ImageBrushUpdate(BitmapWrapper image, MarkViewController page, Continuation continuation) {
        super(2, continuation);
        this.image = image;
        this.page = page;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The copy holds the same image and page references, and only the completion differs.
        return new ImageBrushUpdate(this.image, this.page, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ImageBrushUpdate)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        BitmapWrapper image = this.image;
        if(image != null) {
            // getView2 can return null, so the view is looked up when the coroutine runs rather
            // than captured at construction.
            MarkupImageView view2 = this.page.getView2();
            if(view2 != null) {
                view2.setImage(image);
            }
        }

        return Unit.INSTANCE;
    }
}
