package app.utils;

import java.io.File;

import app.coroutines.SuspendMarker;
import app.coroutines.base.SuspendTask;
import app.coroutines.cont.ContinuationHandle;
import app.kotlin.PushUtils;
import app.system.Log2;
import core.NoValue;
import files.IoUtils;
import functions.ComposableFunction2;
import jobs.TaskScope;

public final class DirectoryDeleteTask extends SuspendTask implements ComposableFunction2 {
    public final File directory;

    public DirectoryDeleteTask(File file, ContinuationHandle continuation) {
        super(2, continuation);
        this.directory = file;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        return new DirectoryDeleteTask(this.directory, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DirectoryDeleteTask) create((TaskScope) obj, (ContinuationHandle) obj2)).invokeSuspend(NoValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(obj);
        try {
            // Returns whatever deleteRecursively yields. If it throws, the error is logged and
            // NoValue is returned instead, so the result type depends on which path ran.
            obj = IoUtils.deleteRecursively(this.directory);
        } catch (Exception e) {
            Log2.logError(null, null, e, false, 11);
            obj = NoValue.INSTANCE;
        }
        return obj;
    }
}
