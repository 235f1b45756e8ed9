package app.utils;

import java.io.File;

import app.coroutines.SuspendMarker;
import app.coroutines.base.SuspendTask;
import app.coroutines.cont.ContinuationHandle;
import app.kotlin.PushUtils;
import app.system.Log2;
import core.NoValue;
import functions.ComposableFunction2;
import jobs.TaskScope;

public final class DeleteFileTask extends SuspendTask implements ComposableFunction2 {
    public final File file;

    public DeleteFileTask(File file, ContinuationHandle continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        return new DeleteFileTask(this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteFileTask) create((TaskScope) obj, (ContinuationHandle) obj2)).invokeSuspend(NoValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(obj);
        try {
            // Returns the Boolean from delete, which is false when the file is missing or is a
            // non-empty directory. When delete throws, NoValue is returned instead, so callers
            // must handle both types.
            obj = this.file.delete();
        } catch (Exception e) {
            Log2.logError(null, null, e, false, 11);
            obj = NoValue.INSTANCE;
        }
        return obj;
    }
}
