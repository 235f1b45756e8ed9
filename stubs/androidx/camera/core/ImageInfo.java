// CameraX stand-in (androidx.camera is not served here): the metadata of one frame of the stand-in camera.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
