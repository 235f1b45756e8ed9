package app.utils;

import kotlin.ResultKt;

import android.os.Environment;

import l1.AppContext;

import kotlin.coroutines.Continuation;


import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.Dispatchers;

import app.tag.DispatchFunction;

import java.io.File;
import java.util.ArrayList;

import kotlin.Result;
import kotlin.Lazy;
import kotlin.Unit;

import app.util3.CoroutineLauncher;
import app.util3.FlowUtils;
import kotlin.jvm.internal.Intrinsics;


import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.system.Log2;

import kotlin.text.StringsKt;

/**
 * Static helpers that resolve app-specific storage paths and run file work on the IO dispatcher.
 */
public abstract class StorageUtils {

    public static final Lazy rootFolder = FlowUtils.toLazy(DispatchFunction.ShareLookup);

    /**
     * Runs DeleteFileTask on Dispatchers.IO. It returns COROUTINE_SUSPENDED while the task is
     * pending, otherwise Unit, and drops whatever the task produced.
     */
    public static Object deleteFileAsync(File file, Continuation continuation) {
        Object withContext = CoroutineLauncher.withContext(Dispatchers.IO, new DeleteFileTask(file, null), continuation);
        return withContext == CoroutineSingletons.COROUTINE_SUSPENDED ? withContext : Unit.INSTANCE;
    }

    public static Object deletePathAsync(String path, Continuation deleteContinuation) {
        // A null or empty path returns Unit without starting any task, so no File is ever built
        // from an empty string.
        if (path == null || path.length() == 0) {
            return Unit.INSTANCE;
        }
        Object deleteFileAsync = deleteFileAsync(new File(path), deleteContinuation);
        return deleteFileAsync == CoroutineSingletons.COROUTINE_SUSPENDED ? deleteFileAsync : Unit.INSTANCE;
    }

    /**
     * Prefers the external files dir for type, then a same-named folder under the internal files
     * dir. Any Throwable, or having neither dir, yields null instead of throwing.
     */
    public static File getOrCreateDirectory(String type) {
        Object directory;
        try {
            directory = AppContext.get().getExternalFilesDir(type);
            if (directory == null) {
                // no external storage: fall back to a folder inside the internal files dir
                File filesDir = AppContext.get().getFilesDir();
                if (filesDir != null) {
                    File file = new File(filesDir, type);
                    if (!file.exists() || !file.isDirectory()) {
                        file.mkdirs();
                    }
                    directory = file;
                } else {
                    directory = null;
                }
            }
        } catch (Throwable th) {
            directory = ResultKt.createFailure(th);
        }
        // A caught Throwable arrives here wrapped as a Result.Failure and becomes null.
        return (File) (directory instanceof Result.Failure ? null : directory);
    }

    /**
     * Builds directory + "/" + rootFolder + "/" + subPath + filename and prepares that location.
     * An empty filename returns null. For example, ("scan", ".pdf", dir, " /a/b ") gives
     * dir/<root>/a/b/scan.pdf.
     */
    public static String prepareFile(String filename, String extension, File directory, String subPath) {
        if (filename.length() == 0) {
            return null;
        }
        // The extension check ignores case, so "Scan.PDF" with ".pdf" is kept as is and gains no
        // second extension.
        if (!StringsKt.endsWith(filename, extension, true)) {
            filename = filename.concat(extension);
        }
        String trim;
        // subPath is trimmed, and null becomes "".
        if (subPath == null || (trim = StringsKt.trim(subPath).toString()) == null) {
            trim = "";
        }
        // Only one leading slash is removed, so "//a" still leaves "/a".
        if (StringsKt.startsWith(trim, "/", false)) {
            String substring = trim.substring(1);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            trim = substring;
        }
        // A non-empty subPath gets a trailing slash so the filename joins as a child of it.
        if (trim.length() > 0 && !StringsKt.endsWith(trim, "/", false)) {
            trim = trim.concat("/");
        }
        StringBuilder sb = new StringBuilder("/");
        Lazy lazyValue = rootFolder;
        // rootFolder is computed on first use and reused after that.
        sb.append((String) lazyValue.getValue());
        sb.append("/");
        sb.append(trim);
        sb.append(filename);
        File target = new File(directory, sb.toString());
        // an existing file at the target path is replaced
        if (target.isFile()) {
            try {
                target.delete();
            } catch (Exception e) {
                Log2.log(null, null, e, false, 11);
            }
        }
        // Parent folders are created so the caller can write straight to the returned path.
        // Failures are only logged, and the path is still returned.
        File parentFile = target.getParentFile();
        if (parentFile != null) {
            try {
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
            } catch (Exception e2) {
                Log2.log(null, null, e2, false, 11);
            }
        }
        return target.getAbsolutePath();
    }

    /**
     * Returns null when there is no external documents dir. Unlike getOrCreateDirectory, it has no
     * internal fallback.
     */
    public static String resolveDocumentPath(String filename, String extension, String subPath) {
        Intrinsics.checkNotNullParameter(filename, "filename");
        File externalFilesDir = AppContext.get().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (externalFilesDir == null) {
            return null;
        }
        return prepareFile(filename, extension, externalFilesDir, subPath);
    }

    public static String resolvePicturePath(String filename, String subPath) {
        Intrinsics.checkNotNullParameter(filename, "filename");
        File externalFilesDir = AppContext.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (externalFilesDir == null) {
            return null;
        }
        // Picture paths always get the ".jpg" extension.
        return prepareFile(filename, ".jpg", externalFilesDir, subPath);
    }

    public static Object createTempImageFile(String name, Continuation continuation) {
        // The task's result is passed back unchanged, or COROUTINE_SUSPENDED if it suspends.
        return CoroutineLauncher.withContext(Dispatchers.IO, new TempImageFileCreator(name, null), continuation);
    }

    public static Object deleteFiles(ArrayList arrayList, SuspendLambda suspendLambda) {
        Object withContext = CoroutineLauncher.withContext(Dispatchers.IO, new DeleteFilesTask(arrayList, null), suspendLambda);
        return withContext == CoroutineSingletons.COROUTINE_SUSPENDED ? withContext : Unit.INSTANCE;
    }

    public static Object writeFileAsync(File file, String name, Continuation continuation) {
        // An empty name returns null and starts no task.
        if (name.length() == 0) {
            return null;
        }
        return CoroutineLauncher.withContext(Dispatchers.IO, new ZipFileTask(file, name, null), continuation);
    }
}
