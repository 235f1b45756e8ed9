/*
 * A coroutine body that deletes every file in a captured list, one after another, and finishes
 * with Unit whatever the outcome. create rebuilds the task around the same list reference for a
 * new continuation, and invoke runs that copy immediately. Nothing in the body suspends.
 */
package app.utils;

import kotlin.ResultKt;

import java.io.File;
import java.util.List;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.system.Log2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DeleteFilesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<File> files;

    public DeleteFilesTask(List list, Continuation continuation) {
        super(2, continuation);
        this.files = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteFilesTask(this.files, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteFilesTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed result passed in is rethrown here before any file is touched.
        ResultKt.throwOnFailure(obj);

        // Each file is attempted independently. A false result is ignored, and an exception on one
        // file is logged without stopping the rest. The task always returns Unit.
        for (File file : this.files) {
            try {
                // File.delete does not remove non-empty directories; such entries are left behind
                // and the loop moves on.
                file.delete();
            } catch (Exception e) {
                Log2.logError(null, null, e, false, 11);
            }
        }

        return Unit.INSTANCE;
    }
}
