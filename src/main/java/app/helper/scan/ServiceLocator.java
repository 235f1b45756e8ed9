package app.helper.scan;

import android.graphics.Bitmap;

import coil.size.Size;
import coil.transform.Transformation;
import kotlin.coroutines.Continuation;

/**
 * The step ScanPageInfo.getOperations puts first when a page has any operation. What it did is not
 * in the repo; here it hands the bitmap on unchanged, so the page's own operations run in order.
 */
public final class ServiceLocator implements Transformation {
    @Override
    public Object transform(Bitmap input, Size size, Continuation continuation) {
        return input;
    }

    @Override
    public String getCacheKey() {
        return "ServiceLocator";
    }
}
