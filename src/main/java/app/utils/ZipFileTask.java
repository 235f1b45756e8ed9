/*
 * A coroutine body that asks CApi.zip to zip a file into the file's own parent directory under
 * outName. It returns whatever zip returns, or null when anything throws. create rebuilds the task
 * for a new continuation and invoke runs it at once; nothing here suspends.
 */
package app.utils;

import kotlin.ResultKt;

import appx.CApi;

import java.io.File;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.system.Log2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ZipFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;
    public final String outName;

    public ZipFileTask(File file, String str, Continuation continuation) {
        super(2, continuation);
        this.file = file;
        this.outName = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ZipFileTask(this.file, this.outName, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ZipFileTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String resultPath = null;
        try {
            File file = this.file;
            File parentFile = file.getParentFile();
            // A file with no parent, such as a bare relative name, makes checkNotNull throw; the
            // outer catch logs the error and the task returns null.
            Intrinsics.checkNotNull(parentFile);
            try {
                CApi cApi = CApi.INSTANCE;
                String absolutePath = file.getAbsolutePath();
                String absolutePath2 = parentFile.getAbsolutePath();
                // The arguments go in this order: the file's absolute path, its parent's absolute
                // path, then the output name.
                return cApi.zip(absolutePath, absolutePath2, this.outName);
            } catch (Exception e) {
                Log2.logError(null, null, e, false, 11);
                resultPath = null;
                return resultPath;
            }
        } catch (Exception e2) {
            Log2.logError(null, null, e2, false, 11);
        }
        return resultPath;
    }
}
