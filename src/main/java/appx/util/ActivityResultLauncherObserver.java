/*
 * Lifecycle observer that unregisters its ActivityResultLauncher once the observed owner is
 * destroyed. It only has this effect after it is added to that owner's lifecycle.
 */
package appx.util;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityResultLauncherObserver<T> implements DefaultLifecycleObserver {
    public final ActivityResultLauncher<T> launcher;

    public ActivityResultLauncherObserver(ActivityResultLauncher<T> launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // After unregistering, the launcher should not be launched again.
        this.launcher.unregister();
    }
}
