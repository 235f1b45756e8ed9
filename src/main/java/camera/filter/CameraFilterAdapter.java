/*
 * Implements CameraX's CameraFilter by choosing, from mode, one of two static calls that receive
 * the camera list and the stored target.
 */
package camera.filter;

import androidx.camera.camera2.internal.concurrent.Camera2CameraCoordinator;
import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.CameraInfoInternal;

import java.util.List;

public final class CameraFilterAdapter implements CameraFilter {
    public final int mode;
    /**
     * Its required type depends on mode: a String when mode is 0, and a CameraInfoInternal for any
     * other mode.
     */
    public final Object target;

    public CameraFilterAdapter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final List filter(List list) {
        // A target of the wrong type for its mode throws ClassCastException here, at filter time,
        // not in the constructor.
        switch(this.mode) {
            default:
                return CameraInfoInternal.a(
                        (CameraInfoInternal) this.target, list);
            // Only mode 0 takes this path; every other value uses the default branch above.
            case 0:
                return Camera2CameraCoordinator.a((String) this.target, list);

        }
    }

}
