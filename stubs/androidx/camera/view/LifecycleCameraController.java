// CameraX stand-in (androidx.camera is not served here): the controller bound to a lifecycle; unbound it gives no
// frames.
package androidx.camera.view;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public class LifecycleCameraController extends CameraController {
    private LifecycleOwner lifecycleOwner;

    public LifecycleCameraController(Context context) {
        super(context);
    }

    public void bindToLifecycle(LifecycleOwner owner) { lifecycleOwner = owner; }
    public void unbind() { lifecycleOwner = null; }
    public boolean isBound() { return lifecycleOwner != null; }
}
