// CameraX stand-in (androidx.camera is not served here; this host has no camera): the frames the stand-in camera
// "sees" come from the image file named by the system property "camerax.stub.image" (read on each frame); without
// it, or if the file can't be read, a blank 640×480 white frame.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

public final class CameraFrames {
    public static final String IMAGE_PROPERTY = "camerax.stub.image";

    private CameraFrames() {}

    public static Bitmap next() {
        String path = System.getProperty(IMAGE_PROPERTY);
        Bitmap bitmap = null;
        if (path != null) {
            try {
                byte[] bytes = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (java.io.IOException | RuntimeException e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
        }
        return bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
