// CameraX stand-in (androidx.camera is not served here): the zoom range of the stand-in camera (1× to 4×).
package androidx.camera.core;

public final class ZoomState {
    private final float zoomRatio;

    public ZoomState(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public float getZoomRatio() { return zoomRatio; }
    public float getMinZoomRatio() { return 1f; }
    public float getMaxZoomRatio() { return 4f; }
    public float getLinearZoom() { return (zoomRatio - 1f) / 3f; }
}
