/*
 * Bounds filter thumbnails by memory: sizeOf charges each bitmap its allocation byte count, so the
 * 10485760 limit means 10 MiB in total.
 */
package app.ui.scan.filter;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class FilterScreenThumbsCache extends LruCache {
    public FilterScreenThumbsCache() {
        super(10485760);
    }

    @Override
    public final int sizeOf(Object obj, Object obj2) {
        String key = (String) obj;
        Bitmap value = (Bitmap) obj2;
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // For example, two 1000x1000 ARGB_8888 bitmaps take 8,000,000 bytes.
        return value.getAllocationByteCount();
    }
}
