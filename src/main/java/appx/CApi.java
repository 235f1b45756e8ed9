/*
 * Exposes native image, archive, tensor and document routines through one shared instance. The
 * static initializer reads NativeLoader.lazyLoad when the class is first initialized, which
 * happens before any of these native methods can be called.
 */
package appx;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import java.util.List;

import jni.NativeLoader;

// region CApi
@Keep
public final class CApi {
    public static final CApi INSTANCE = new CApi();

    /**
     * A private constructor keeps INSTANCE the only instance.
     */
    private CApi() {}

    public final native boolean resizeImage(String input, int width, int height, String output);
    public final native void removeShadow(Bitmap image, Bitmap output, int type);
    public final native void removeShadow2(Bitmap image, Bitmap output, int type, double gamma, double a);
    public final native void imageCrop(Bitmap image, float[] coords, Bitmap output);
    public final native String zip(String input, String output, String password);
    public final native boolean zipFiles(List<String> inputs, String output);
    public final native float[] tensorPostProc(int[] shape, float[] data, float[] data2);
    public final native void createDocx(String[] files, String output);

    static { NativeLoader.lazyLoad.getValue(); }
}
// endregion
