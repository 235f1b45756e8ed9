package app.sdk;

import android.content.Context;

import app.coroutines.cont.Continuation;

/**
 * An SDK registered in SdkRegistry. It exposes optional capabilities and an activity flag.
 */
public interface SdkEntry {

    FileOps getFileOps();

    Loader getLoader();

    String getName();

    Processor getProcessor();

    Object init(Context context, Continuation continuation);

    boolean isActive();

}
