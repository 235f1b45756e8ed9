package app.utils;

import appx.CApi;

import java.io.File;

import app.coroutines.SuspendMarker;
import app.coroutines.base.SuspendTask;
import app.coroutines.cont.ContinuationHandle;
import app.kotlin.PushUtils;
import app.system.Log2;
import app.util3.Checks;
import core.NoValue;
import functions.ComposableFunction2;
import jobs.TaskScope;

public final class ZipFileTask extends SuspendTask implements ComposableFunction2 {
    public final File file;
    public final String outName;

    public ZipFileTask(File file, String str, ContinuationHandle continuation) {
        super(2, continuation);
        this.file = file;
        this.outName = str;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        return new ZipFileTask(this.file, this.outName, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ZipFileTask) create((TaskScope) obj, (ContinuationHandle) obj2)).invokeSuspend(NoValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(obj);
        String resultPath = null;
        try {
            File file = this.file;
            // The archive is placed in the source file's parent directory under outName. A file
            // with no parent fails the null check, the outer catch logs it, and the task returns
            // null.
            File parentFile = file.getParentFile();
            Checks.checkNotNull(parentFile);
            try {
                CApi cApi = CApi.INSTANCE;
                String absolutePath = file.getAbsolutePath();
                String absolutePath2 = parentFile.getAbsolutePath();
                // Returns whatever CApi.zip yields for the source path, target directory and name.
                return cApi.zip(absolutePath, absolutePath2, this.outName);
            } catch (Exception e) {
                Log2.logError(null, null, e, false, 11);
                // A failure inside zip is logged and becomes a null result rather than an
                // exception.
                resultPath = null;
                return resultPath;
            }
        } catch (Exception e2) {
            Log2.logError(null, null, e2, false, 11);
        }
        return resultPath;
    }
}
