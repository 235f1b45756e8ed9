/*
 * Runs one ImageProcessor over one Bitmap as a coroutine block that takes a scope. create copies
 * the captured bitmap and filter into a fresh instance, and invoke builds that instance and runs
 * it at once. invokeSuspend never suspends: it sets up a FilterBuilder on the application context,
 * queues the filter and then the bitmap on the builder's engine, and returns the filtered bitmap.
 * On any exception it logs and returns the input bitmap unchanged.
 */
package app.image3;

import android.graphics.Bitmap;

import app.camera.engine.EngineTask;
import app.camera.engine.FilterBuilder;
import app.camera.engine.FilterEngine;
import app.camera.filter.ImageProcessor;
import app.context.AppContext;
import app.dispatch.TaskRunnable;
import app.kotlin.PushUtils;
import app.system.Log2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApplyFilterSuspend extends SuspendLambda implements Function2
{
    public final ImageProcessor filter;
    public final Bitmap bitmap;
    
    public ApplyFilterSuspend(final Bitmap bitmap, final ImageProcessor filter, final Continuation continuation) {
        super(2, continuation);
        this.filter = filter;
        this.bitmap = bitmap;
    }
    
    public final Continuation create(final Object o, final Continuation continuation) {
        final ImageProcessor filter = this.filter;
        return (Continuation)new ApplyFilterSuspend(this.bitmap, filter, continuation);
    }
    
    public final Object invoke(final Object o, final Object o2) {
        return ((ApplyFilterSuspend)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    public final Object invokeSuspend(final Object o) {
        final Bitmap bitmap = this.bitmap;
        final ImageProcessor filter = this.filter;
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(o);
        try {
            final FilterBuilder filterBuilder = new FilterBuilder(AppContext.get());
            final FilterEngine engine = filterBuilder.engine;
            filterBuilder.filter = filter;
            // Throws NullPointerException when the engine is null, which the catch below turns
            // into returning the input bitmap.
            engine.getClass();
            engine.runOnDraw(new TaskRunnable(engine, filter, 19));
            filterBuilder.bitmap = bitmap;
            // A null bitmap queues no image task.
            if (bitmap != null) {
                engine.runOnDraw(new EngineTask(2, engine, false, bitmap));
            }
            return filterBuilder.getFilteredBitmap();
        }
        catch (Exception ex) {
            // Mask 9 sets bits 1 and 8, so Log2 empties the tag and forces the flag false while
            // keeping this message and the exception.
            Log2.error((String)null, "filter: " + filter, (Throwable)ex, false, 9);
            return bitmap;
        }
    }
}
