// CameraX stand-in (androidx.camera is not served here): the stand-in camera offers only ExtensionMode.NONE.
package androidx.camera.extensions;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImmediateFuture;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

public final class ExtensionsManager {
    private static final ExtensionsManager INSTANCE = new ExtensionsManager();

    private ExtensionsManager() {}

    public static ListenableFuture<ExtensionsManager> getInstanceAsync(Context context, ProcessCameraProvider provider) {
        return new ImmediateFuture<>(INSTANCE);
    }

    /**
     * Every mode but NONE is unavailable here, whatever the selector; real CameraX asks the
     * selected camera's vendor extensions.
     */
    public boolean isExtensionAvailable(CameraSelector selector, int mode) {
        return mode == ExtensionMode.NONE;
    }

    public CameraSelector getExtensionEnabledCameraSelector(CameraSelector selector, int mode) {
        if (!isExtensionAvailable(selector, mode)) {
            throw new IllegalArgumentException("Extension mode " + mode + " is not available");
        }
        return selector;
    }
}
