package tools;

import android.graphics.Bitmap;

import filter.Processor;
import kotlin.coroutines.Continuation;

/**
 * Stand-in for the image-filter library's "apply a filter to a bitmap" call (the library is not in
 * the repo; filter.* holds its processors in plain Java). The processors run on the calling thread,
 * so the call completes at once and returns the processed bitmap.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    public static Object process(Bitmap bitmap, Processor processor, Continuation continuation) {
        return processor.process(bitmap);
    }
}
