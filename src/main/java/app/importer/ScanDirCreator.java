package app.importer;

import l1.AppContext;
import app.utils.RandomCodeGenerator;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.Date;

/**
 * Creates a new per-scan folder "Scan/<yyyy-MM-dd>/<random code>" and returns it as a File. It
 * returns null when no storage root exists or any step throws. Callers run it on the IO
 * dispatcher: withContext(Dispatchers.IO) { ScanDirCreator(date)() }.
 */
public final class ScanDirCreator implements Function0<File> {
    public final Date date;

    public ScanDirCreator(Date date) {
        this.date = date;
    }

    @Override
    public final File invoke() {
        Object obj;
        try {
            // Prefers app-specific external storage. getExternalFilesDir returns null when that
            // storage is unavailable, so it falls back to "Scan" under the internal files dir.
            File filesDir = AppContext.get().getExternalFilesDir("Scan");
            if (filesDir == null) {
                File internalDir = AppContext.get().getFilesDir();
                if (internalDir != null) {
                    filesDir = new File(internalDir, "Scan");
                } else {
                    filesDir = null;
                }
            }

            if (filesDir != null) {
                if (!filesDir.exists() || !filesDir.isDirectory()) {
                    filesDir.mkdirs();
                }
            }

            if (filesDir == null) {
                return null;
            }

            // Pick a random folder under the date folder that does not exist yet
            File file;
            // A new code is drawn until the path is not an existing directory, so two scans on the
            // same date never share a folder.
            do {
                String code = RandomCodeGenerator.generateRandomCode();
                file = new File(filesDir, ScanBase.DATE_FORMAT.format(this.date) + "/" + code);
                obj = file;
            } while (file.exists() && file.isDirectory());
            file.mkdirs();
        } catch (Throwable t) {
            obj = ResultKt.createFailure(t);
        }
        if (!(obj instanceof Result.Failure)) {
            return (File) obj;
        } else {
            return null;
        }
    }
}
