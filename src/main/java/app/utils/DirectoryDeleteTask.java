/*
 * A coroutine body that removes a directory and everything under it through Kotlin's
 * deleteRecursively, logging and swallowing any exception. create wraps the same directory for a
 * new continuation and invoke runs it at once. The body never suspends, so its result is returned
 * directly.
 */
package app.utils;

import kotlin.ResultKt;

import java.io.File;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.system.Log2;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DirectoryDeleteTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File directory;

    public DirectoryDeleteTask(File file, Continuation continuation) {
        super(2, continuation);
        this.directory = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DirectoryDeleteTask(this.directory, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DirectoryDeleteTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result from the previous step is rethrown before deletion starts.
        ResultKt.throwOnFailure(obj);
        try {
            // Returns whatever deleteRecursively yields. If it throws, the error is logged and
            // Unit is returned instead, so the result type depends on which path ran.
            obj = FilesKt.deleteRecursively(this.directory);
        } catch (Exception e) {
            // The exception is logged, not rethrown, so on this path the caller gets Unit instead
            // of a Boolean.
            Log2.logError(null, null, e, false, 11);
            obj = Unit.INSTANCE;
        }
        return obj;
    }
}
