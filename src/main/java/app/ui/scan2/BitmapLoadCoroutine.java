/*
 * Runs corner detection on one bitmap inside a coroutine and hands back the detected result, or
 * null when detection throws. Any Throwable is caught, wrapped as a Result failure, logged through
 * Log2, and then mapped to null, so callers never see the exception.
 */
package app.ui.scan2;

import android.graphics.Bitmap;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.scan.CornerDetector;
import app.system.Log2;

public final class BitmapLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Bitmap bitmap;

    public BitmapLoadCoroutine(Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
    }

    /**
     * Keeps the scope argument on the new instance; the body reads it back.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BitmapLoadCoroutine bitmapLoadCoroutine = new BitmapLoadCoroutine(this.bitmap, continuation);
        bitmapLoadCoroutine.scope = obj;
        return bitmapLoadCoroutine;
    }

    /**
     * Returns the body's value, so whoever calls invoke gets the detection result or null
     * directly.
     */
    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((BitmapLoadCoroutine) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object detected;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Bitmap source = this.bitmap;
        // Catching Throwable also covers errors such as OutOfMemoryError, not only exceptions.
        try {
            detected = CornerDetector.detectCorners(source);
        } catch (Throwable th) {
            detected = ResultKt.createFailure(th);
        }
        // error is non-null only when the call threw.
        Throwable error = detected instanceof Result.Failure ? ((Result.Failure) detected).exception : null;
        if (error != null) {
            Log2.log(null, null, error, false, 11);
        }
        // A failed result is logged above and reported as null.
        return detected instanceof Result.Failure ? null : detected;
    }
}
