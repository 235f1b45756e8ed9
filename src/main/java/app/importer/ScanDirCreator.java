package app.importer;

import app.context.AppContext;
import app.coroutines.base.SuspendLambda;
import app.coroutines.cont.Continuation;
import app.coroutines.scope.CoroutineScope;
import app.functions.ComposableFunction2;
import app.kotlin.PushUtils;
import app.lang.Failure;
import app.lang.Unit;
import app.utils.RandomCodeGenerator;

import java.io.File;
import java.util.Date;

/**
 * Coroutine body that creates a new per-scan folder "Scan/<yyyy-MM-dd>/<random code>" and returns
 * it as a File. It returns null when no storage root exists or any step throws.
 */
public final class ScanDirCreator extends SuspendLambda implements ComposableFunction2 {
    public Object L$0;
    public final Date date;

    public ScanDirCreator(Date date, Continuation continuation) {
        super(2, continuation);
        this.date = date;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ScanDirCreator creator = new ScanDirCreator(this.date, continuation);
        // L$0 keeps the CoroutineScope receiver handed to create.
        creator.L$0 = object;
        return creator;
    }

    @Override
    public final Object invoke(Object object, Object object1) {
        ScanDirCreator creator = (ScanDirCreator) create((CoroutineScope) object, (Continuation) object1);
        Unit unit = Unit.INSTANCE;
        return creator.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object obj;
        PushUtils.throwOnFailure(object);
        try {
            // Prefers app-specific external storage. getExternalFilesDir returns null when that
            // storage is unavailable, so it falls back to "Scan" under the internal files dir.
            File filesDir = AppContext.getContext().getExternalFilesDir("Scan");
            if (filesDir == null) {
                File internalDir = AppContext.getContext().getFilesDir();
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
            obj = PushUtils.wrapException(t);
        }
        if (!(obj instanceof Failure)) {
            return obj;
        } else {
            return null;
        }
    }
}
