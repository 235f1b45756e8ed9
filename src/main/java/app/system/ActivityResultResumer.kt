/*
 * Bridges an activity result back to a suspended caller: when the result arrives it unregisters
 * the launcher and removes its lifecycle observer, then resumes the continuation with that result.
 */
package app.system

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import appx.util.ActivityResultLauncherObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref.ObjectRef

class ActivityResultResumer<O>(
    private val activity: ComponentActivity,
    private val launcherObserverRef: ObjectRef<ActivityResultLauncherObserver<*>?>,
    private val continuation: Continuation<O>
) : ActivityResultCallback<O> {

    override fun onActivityResult(result: O) {
        val lifecycle = activity.lifecycle
        // The launching code fills this reference; while it is still null, no cleanup happens
        // here.
        launcherObserverRef.element?.let { observer ->
            observer.launcher.unregister()
            lifecycle.removeObserver(observer)
        }
        continuation.resume(result)
    }
}
