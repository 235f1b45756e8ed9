// CameraX stand-in (androidx.camera is not served here): the camera provider of the stand-in's one camera.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImmediateFuture;

import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {}

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ImmediateFuture<>(INSTANCE);
    }

    public boolean hasCamera(CameraSelector selector) { return selector == CameraSelector.DEFAULT_BACK_CAMERA; }
}
