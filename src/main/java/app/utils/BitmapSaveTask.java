/*
 * A coroutine body that compresses a bitmap into a file in a given directory and returns that
 * File, or null when compression reports failure. create copies all six captured fields into a
 * fresh instance bound to the new continuation. invoke runs that copy at once, and invokeSuspend
 * does the write without ever suspending.
 */
package app.utils;

import kotlin.ResultKt;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.util3.CoroutineLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;

public final class BitmapSaveTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean overwrite;
    public final String fileName;
    public final File directory;
    public final Bitmap bitmap;
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapSaveTask(int i, Bitmap.CompressFormat format, Bitmap bitmap, File file, String str, Continuation continuation, boolean z) {
        super(2, continuation);
        this.overwrite = z;
        this.fileName = str;
        this.directory = file;
        this.bitmap = bitmap;
        this.format = format;
        this.quality = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        boolean overwrite = this.overwrite;
        String str = this.fileName;
        File file = this.directory;
        Bitmap bitmap = this.bitmap;
        Bitmap.CompressFormat compressFormat = this.format;
        return new BitmapSaveTask(this.quality, compressFormat, bitmap, file, str, continuation, overwrite);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapSaveTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            boolean overwrite = this.overwrite;
            File directory = this.directory;
            String str = this.fileName;
            File file;
            // When overwrite is false and the name lacks a case-sensitive .jpg ending, .jpg is
            // appended: "scan" becomes "scan.jpg", while "scan.jpg" stays as is. With overwrite
            // true the name is used unchanged, whatever the format.
            if (overwrite || StringsKt.endsWith(str, ".jpg", false)) {
                file = new File(directory, str);
            } else {
                file = new File(directory, str.concat(".jpg"));
            }

            OutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // A false result from compress makes the method return null instead of the File;
                // the stream is still closed afterwards.
                if (this.bitmap.compress(this.format, this.quality, fileOutputStream)) {
                    fileOutputStream.flush();
                } else {
                    file = null;
                }
            } catch (Throwable th) {
                // If compress or flush throws, the stream goes to closeFinally together with the
                // error, and then the error is rethrown.
                CoroutineLauncher.closeFinally(fileOutputStream, th);
                throw th;
            }
            CoroutineLauncher.closeFinally(fileOutputStream, null);
            return file;
        } catch (Throwable th) {
            // Any throwable, including an IOException from opening the stream, escapes unchecked
            // through sneakyThrow without being wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
