/*
 * A coroutine body that stacks a list of images vertically into one JPEG and returns the written
 * File. It returns null when no width could be read, no path was resolved, or an error reached the
 * outer handler. A first pass reads only each image's bounds to find the canvas width, and a
 * second sums the heights scaled to that width. A third pass decodes each image in full, scales it
 * and draws it below the previous one.
 */
package app.utils;

import kotlin.ResultKt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.system.Log2;
import app.util3.BaseBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StitchImagesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<Uri> uris;
    public final String fileName;
    public final String directory;

    public StitchImagesTask(List<Uri> list, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.uris = list;
        this.fileName = str;
        this.directory = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.fileName;
        String str2 = this.directory;
        return new StitchImagesTask(this.uris, str, str2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StitchImagesTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List<Uri> list = this.uris;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            Iterable<Uri> iterable = list;
            Collection collection = new ArrayList();
            for (Uri item : (Iterable<? extends Uri>) iterable) {
                Object bitmapFactory$Options = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // inJustDecodeBounds makes decodeStream fill outWidth and outHeight without
                    // allocating pixels, so this pass stays cheap even for large images.
                    options.inJustDecodeBounds = true;
                    try (InputStream in = BaseBuilder.openInputStream(item)) {
                        BitmapFactory.decodeStream(in, (Rect) null, options);
                    }
                    bitmapFactory$Options = options;
                } catch (Exception e) {
                    Log2.logError(null, null, e, false, 11);
                }
                // An image reaches the size list only if its stream opened and its bounds pass ran
                // without throwing.
                if (bitmapFactory$Options != null) {
                    collection.add(bitmapFactory$Options);
                }
            }
            Iterator it = ((Iterable) ((List) collection)).iterator();
            int i = 0;
            while (true) {
                // the widest image sets the canvas width, capped at 2048
                int i2 = 2048;
                if (it.hasNext()) {
                    i = Math.max(i, ((BitmapFactory.Options) it.next()).outWidth);
                } else {
                    // If no width was read, which includes an empty uri list, the task ends with
                    // null before any bitmap is allocated.
                    if (i == 0) {
                        return null;
                    }
                    // For example, widths 1000 and 3000 give a canvas 2048 wide, while widths 800
                    // and 600 give 800.
                    if (i <= 2048) {
                        i2 = i;
                    }
                    Iterator it2 = ((Iterable) ((List) collection)).iterator();
                    i = 0;
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        BitmapFactory.Options options2 = (BitmapFactory.Options) it2.next();
                        if (options2.outWidth != 0) {
                            // Each height is scaled by canvas width over image width and truncated
                            // to int: a 3000x1500 image on a 2048 canvas adds 1024. Entries with
                            // zero width add nothing.
                            i += (int) ((float) (options2.outHeight * i2) / options2.outWidth);
                        }
                    }
                    // ARGB_8888 uses 4 bytes per pixel, so a 2048x10000 canvas takes about 82 MB.
                    Bitmap createBitmap = Bitmap.createBitmap(i2, i, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(createBitmap);
                    Iterator it3 = list.iterator();
                    float f = 0.0f;
                    while (true) {
                        if (!it3.hasNext()) {
                            break;
                        }
                        Uri uri = (Uri) it3.next();
                        try (InputStream stream = BaseBuilder.openInputStream(uri)) {
                            BitmapFactory.Options options3 = new BitmapFactory.Options();
                            options3.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            Bitmap decodeStream = BitmapFactory.decodeStream(stream, (Rect) null, options3);
                            if (decodeStream != null) {
                                // An image already at canvas width is drawn as decoded. Others are
                                // scaled with the same formula as the height pass, so drawn
                                // heights match the summed heights. Filtering is off.
                                if (decodeStream.getWidth() != i2) {
                                    decodeStream = Bitmap.createScaledBitmap(decodeStream, i2, (int) ((float) (decodeStream.getHeight() * i2) / decodeStream.getWidth()), false);
                                }
                                canvas.drawBitmap(decodeStream, 0.0f, f, (Paint) null);
                                // f is the running top edge; it advances by each drawn height, so
                                // images never overlap.
                                f += (float) decodeStream.getHeight();
                            }
                        } catch (Exception e2) {
                            // A failure here is logged and the loop continues with the next uri,
                            // which is drawn at the current offset.
                            Log2.logError(null, null, e2, false, 11);
                        }
                    }
                    String str = this.fileName;
                    // An empty name falls back to img before StorageUtils resolves the final path
                    // in the given directory.
                    if (str.isEmpty()) {
                        str = "img";
                    }
                    String resolvePicturePath = StorageUtils.resolvePicturePath(str, this.directory);
                    if (resolvePicturePath == null) {
                        return null;
                    }
                    File file = new File(resolvePicturePath);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // The output is JPEG at quality 80 whatever the source formats were; JPEG
                        // keeps no transparency.
                        createBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    }
                    return file;
                }
            }
        }
        catch (Exception e3) {
            // Errors outside the per-image handlers, such as an invalid canvas size in
            // createBitmap or a failed file write, are logged and turned into null.
            Log2.logError(null, null, e3, false, 11);
            return null;
        }
    }
}
