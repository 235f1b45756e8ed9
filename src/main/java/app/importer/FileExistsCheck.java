package app.importer;

import app.coroutines.base.SuspendLambda;
import app.coroutines.cont.Continuation;
import app.coroutines.scope.CoroutineScope;
import app.functions.ComposableFunction2;
import app.io.IoUtils;
import app.kotlin.PushUtils;
import app.lang.Unit;

import java.io.File;

/**
 * Coroutine body that reports whether file exists. Any Exception from the check yields false
 * instead of propagating.
 */
public final class FileExistsCheck extends SuspendLambda implements ComposableFunction2 {
    public final File file;

    public FileExistsCheck(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new FileExistsCheck(this.file, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object1) {
        FileExistsCheck check = (FileExistsCheck) create((CoroutineScope) object, (Continuation) object1);
        Unit unit = Unit.INSTANCE;
        return check.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows when the coroutine was resumed with a failure.
        PushUtils.throwOnFailure(object);
        boolean result = false;
        try {
            result = IoUtils.exists(this.file);
        } catch (Exception e) {

        }
        return result;
    }
}
