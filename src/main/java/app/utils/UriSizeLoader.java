/*
 * Reads only the pixel size of the image behind uri, without decoding pixels, and returns it as a
 * Size. The result is null when the stream cannot be opened or when an Exception is logged; Errors
 * propagate.
 */
package app.utils;

import kotlin.ResultKt;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;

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
import kotlin.Unit;

public final class UriSizeLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri $uri;

    public UriSizeLoader(Uri uri, Continuation continuation) {
        super(2, continuation);
        this.$uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UriSizeLoader(this.$uri, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A null stream means the uri could not be opened, so no buffer is ever created.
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
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try {
                BitmapFactory.decodeStream(buffer.inputStream(), null, options);
            } catch (Throwable th) {
                CoroutineLauncher.closeFinally(buffer, th);
                throw th;
            }
            CoroutineLauncher.closeFinally(buffer, null);
            // For data BitmapFactory cannot decode, outWidth and outHeight are -1, so the result
            // can be a -1×-1 Size rather than null.
            return new Size(options.outWidth, options.outHeight);
        } catch (Exception e) {
            Log2.log(null, null, e, false, 11);
            return null;
        }
    }

    @Override // function.ComposableFunction2
    public final Object invoke(Object obj, Object obj2) {
        // Runs a fresh instance straight through with Unit; with no suspension point, it returns
        // the Size or null directly.
        return ((UriSizeLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
