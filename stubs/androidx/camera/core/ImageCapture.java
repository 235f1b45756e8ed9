// CameraX stand-in (androidx.camera is not served here): the capture use case's flash modes and callback types.
package androidx.camera.core;

public final class ImageCapture {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    private ImageCapture() {}

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {}
        public void onError(ImageCaptureException exception) {}
    }
}
