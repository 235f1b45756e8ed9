// Helper beside the served subsampling-scale-image-view library (not its code): ImageSource keeps
// the bitmap or uri it was made from behind package-level getters, and the crop view's corner
// detection needs that image. This reads it in the library's package.
package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class ImageSourceBitmap {
    private ImageSourceBitmap() {
    }

    /** The source's bitmap, or its uri decoded; null when neither can be read. */
    public static Bitmap of(ImageSource source, Context context) {
        if (source == null) {
            return null;
        }
        if (source.getBitmap() != null) {
            return source.getBitmap();
        }
        if (source.getUri() == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(source.getUri())) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
