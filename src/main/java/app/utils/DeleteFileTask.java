package app.utils;

import kotlin.ResultKt;

import java.io.File;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.system.Log2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DeleteFileTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;

    public DeleteFileTask(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteFileTask(this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteFileTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            // Returns the Boolean from delete, which is false when the file is missing or is a
            // non-empty directory. When delete throws, Unit is returned instead, so callers
            // must handle both types.
            obj = this.file.delete();
        } catch (Exception e) {
            Log2.logError(null, null, e, false, 11);
            obj = Unit.INSTANCE;
        }
        return obj;
    }
}
