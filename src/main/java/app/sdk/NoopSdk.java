package app.sdk;

import java.io.File;

import app.coroutines.cont.Continuation;
import app.core.Failure;
import app.core.Result;

public final class NoopSdk implements Availability, Loader, Processor, FileOps {

    public static final NoopSdk INSTANCE = new NoopSdk();
    public static final Failure EMPTY;

    static {
        Object unset = Result.UNSET;
        EMPTY = new Failure(0, "");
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
