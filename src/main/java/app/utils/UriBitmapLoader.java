/*
 * Decodes the image behind uri into a mutable ARGB_8888 bitmap, turned upright by its EXIF
 * rotation. The source is buffered once: peeks read the bounds and the EXIF data without consuming
 * bytes, and the full decode then reads from the start. The result is the bitmap, or null in any
 * of these cases: the stream cannot be opened, the bounds are not positive, decoding yields
 * nothing, or a throwable during decoding is logged.
 */
package app.utils;

import kotlin.ResultKt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.system.Log2;
import app.util3.BaseBuilder;
import app.util3.CoroutineLauncher;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Result;
import kotlin.Unit;

public final class UriBitmapLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri $uri;

    public UriBitmapLoader(Uri uri, Continuation continuation) {
        super(2, continuation);
        this.$uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UriBitmapLoader(this.$uri, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object wrapException;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        InputStream inputStream = BaseBuilder.openInputStream(this.$uri);
        if (inputStream == null) {
            return null;
        }
        Source source = Okio.source(inputStream);
        if (source == null) {
            return null;
        }
        BufferedSource buffer = Okio.buffer(source);
        if (buffer == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeStream(buffer.peek().inputStream(), null, options);
            options.inJustDecodeBounds = false;
            // Non-positive bounds mean nothing decodable was found, so the buffer is closed and
            // null is returned.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                CoroutineLauncher.closeFinally(buffer, null);
                wrapException = null;
            } else {
                ExifInterface exifInterface = new ExifInterface(new LimitedInputStream(buffer.peek().inputStream(), 0));
                // The sample size compares the full-size bitmap at 4 bytes per pixel with half the
                // heap limit. For example, 4000×3000 needs 48,000,000 bytes. With a 256 MiB limit,
                // half is 134,217,728, so the image decodes at full size. With 64 MiB (half
                // 33,554,432) it decodes at inSampleSize 2, giving 2000×1500.
                long maxMemory = Runtime.getRuntime().maxMemory() / 2;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inMutable = true;
                options.inSampleSize = options.outWidth * options.outHeight * 4 <= maxMemory ? 1 : 2;
                options.inPremultiplied = true;
                Bitmap decodeStream;
                try {
                    decodeStream = BitmapFactory.decodeStream(buffer.inputStream(), null, options);
                } catch (Throwable th) {
                    CoroutineLauncher.closeFinally(buffer, th);
                    throw th;
                }
                CoroutineLauncher.closeFinally(buffer, null);
                // The buffer is already closed here, so a null decode returns without further
                // cleanup.
                if (decodeStream == null) {
                    return null;
                }
                wrapException = decodeStream;
                float rotationDegrees = exifInterface.getRotationDegrees();
                if (!(rotationDegrees == 0.0f)) {
                    Matrix matrix = new Matrix();
                    // The rotation is about the center, and mapping the original rectangle gives
                    // the rotated bounds. For 400×300 at 90°, the bounds run from x 50 to 350 and
                    // y −50 to 350, so the translation is (−50, 50) and the new bitmap is 300×400.
                    matrix.postRotate(rotationDegrees, decodeStream.getWidth() / 2.0f, decodeStream.getHeight() / 2.0f);
                    RectF rectF = new RectF(0.0f, 0.0f, decodeStream.getWidth(), decodeStream.getHeight());
                    matrix.mapRect(rectF);
                    float f = rectF.left;
                    if ((f != 0.0f) || rectF.top != 0.0f) {
                        matrix.postTranslate(-f, -rectF.top);
                    }
                    // The rotated image needs the bounds of the mapped rectangle
                    Bitmap createBitmap = Bitmap.createBitmap(Math.round(rectF.width()), Math.round(rectF.height()), Bitmap.Config.ARGB_8888);
                    new Canvas(createBitmap).drawBitmap(decodeStream, matrix, BitmapLoader.paint);
                    // The unrotated bitmap is recycled once drawn, leaving only the rotated copy.
                    decodeStream.recycle();
                    wrapException = createBitmap;
                }
            }
        } catch (Throwable th2) {
            // Any throwable, including errors, is kept as a failure, logged below and then turned
            // into null.
            wrapException = ResultKt.createFailure(th2);
        }
        Throwable exception = wrapException instanceof Result.Failure ? ((Result.Failure) wrapException).exception : null;
        if (exception != null) {
            Log2.log(null, null, exception, false, 11);
        }
        if (wrapException instanceof Result.Failure) {
            wrapException = null;
        }
        return wrapException;
    }

    @Override // function.ComposableFunction2
    public final Object invoke(Object obj, Object obj2) {
        return ((UriBitmapLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
