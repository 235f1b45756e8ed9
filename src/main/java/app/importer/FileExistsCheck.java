package app.importer;

import kotlin.jvm.functions.Function0;

import java.io.File;

/**
 * Reports whether file exists. Any Exception from the check yields false instead of propagating.
 * Callers run it on the IO dispatcher: withContext(Dispatchers.IO) { FileExistsCheck(dir)() }.
 */
public final class FileExistsCheck implements Function0<Boolean> {
    public final File file;

    public FileExistsCheck(File file) {
        this.file = file;
    }

    @Override
    public final Boolean invoke() {
        boolean result = false;
        try {
            result = this.file.exists();
        } catch (Exception e) {

        }
        return result;
    }
}
