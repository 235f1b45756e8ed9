/*
 * Fallback capability object. It reports itself available and answers every load, file and process
 * call at once with the same shared EMPTY Result, without reading its arguments or suspending.
 * SdkRegistry.getFileOps hands out INSTANCE whenever no usable FileOps is found.
 */
package app.sdk;

import java.io.File;

import kotlin.coroutines.Continuation;
import app.core.Failure;
import app.core.Result;

public final class NoopSdk implements Availability, Loader, Processor, FileOps {

    public static final NoopSdk INSTANCE = new NoopSdk();
    public static final Result EMPTY;

    static {
        Object unset = Result.UNSET;
        // EMPTY wraps a Failure with code 0 and is created once, so every call returns this
        // identical object.
        EMPTY = new Result(new Failure(0, ""));
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Object load(Continuation continuation) {
        return EMPTY;
    }

    @Override
    public Object writeText(File file, String text, Continuation continuation) {
        return EMPTY;
    }

    @Override
    public Object copyFile(File source, File destination, Continuation continuation) {
        return EMPTY;
    }

    @Override
    public Object process(PayParams payParams, Continuation continuation) {
        return EMPTY;
    }
}
