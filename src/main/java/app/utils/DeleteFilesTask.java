package app.utils;

import java.io.File;
import java.util.List;

import app.coroutines.SuspendMarker;
import app.coroutines.base.SuspendTask;
import app.coroutines.cont.ContinuationHandle;
import app.kotlin.PushUtils;
import app.system.Log2;
import core.NoValue;
import functions.ComposableFunction2;
import jobs.TaskScope;

public final class DeleteFilesTask extends SuspendTask implements ComposableFunction2 {
    public final List<File> files;

    public DeleteFilesTask(List list, ContinuationHandle continuation) {
        super(2, continuation);
        this.files = list;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        return new DeleteFilesTask(this.files, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteFilesTask) create((TaskScope) obj, (ContinuationHandle) obj2)).invokeSuspend(NoValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;

        PushUtils.throwOnFailure(obj);

        // Each file is attempted independently. A false result is ignored, and an exception on one
        // file is logged without stopping the rest. The task always returns NoValue.
        for (File file : this.files) {
            try {
                file.delete();
            } catch (Exception e) {
                Log2.logError(null, null, e, false, 11);
            }
        }

        return NoValue.INSTANCE;
    }
}
