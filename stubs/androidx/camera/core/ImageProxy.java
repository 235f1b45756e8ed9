// CameraX stand-in (androidx.camera is not served here): one frame of the stand-in camera, already a bitmap.
package androidx.camera.core;

import android.graphics.Bitmap;

public final class ImageProxy implements AutoCloseable {
    private final Bitmap bitmap;

    public ImageProxy(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap toBitmap() { return bitmap; }
    public int getWidth() { return bitmap.getWidth(); }
    public int getHeight() { return bitmap.getHeight(); }
    /** The stand-in camera's frames are already upright. */
    public ImageInfo getImageInfo() { return () -> 0; }
    @Override public void close() {}
}
