package app.ui.scan2;

import android.graphics.Bitmap;

import continuations.Continuation;
import core.Failure;
import core.Result;
import core.Unit;
import app.coroutines.base.SuspendLambda;
import app.scan.CornerDetector;
import functions.ComposableFunction2;
import jobs.CoroutineScope;
import app.kotlin.PushUtils;
import app.coroutines.CoroutineSingletons;
import app.system.Log2;

/**
 * Runs CornerDetector.detectCorners on the bitmap and returns its result, or null when detection
 * throws.
 */
public final class BitmapLoadCoroutine extends SuspendLambda implements ComposableFunction2 {
    public Object scope;
    public final Bitmap bitmap;

    public BitmapLoadCoroutine(Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BitmapLoadCoroutine bitmapLoadCoroutine = new BitmapLoadCoroutine(this.bitmap, continuation);
        // The scope is stored so the new instance owns it; invokeSuspend reads it back.
        bitmapLoadCoroutine.scope = obj;
        return bitmapLoadCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Builds a fresh instance bound to the scope and runs it at once with Unit.
        return ((BitmapLoadCoroutine) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object detected;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Bitmap source = this.bitmap;
        // Catches any Throwable, not only Exception, and keeps it as a failure value instead of
        // propagating it.
        try {
            detected = CornerDetector.detectCorners(source);
        } catch (Throwable th) {
            detected = PushUtils.wrapException(th);
        }
        // Only a failure yields a non-null error here, so successful detections skip logging.
        Throwable error = Result.exceptionOrNull(detected);
        if (error != null) {
            Log2.log(null, null, error, false, 11);
        }
        // A failed result is logged above and reported as null.
        return detected instanceof Failure ? null : detected;
    }
}
