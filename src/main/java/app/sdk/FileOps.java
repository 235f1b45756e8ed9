package app.sdk;

import java.io.File;

import app.coroutines.cont.Continuation;

/**
 * Capability for asynchronous file writing and copying.
 */
public interface FileOps extends Availability {

    Object writeText(File file, String text, Continuation continuation);

    Object copyFile(File source, File destination, Continuation continuation);
}
