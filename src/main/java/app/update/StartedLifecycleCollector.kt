package app.update

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

// Keeps the folder tree subscription active only while the owner is at least STARTED.
class StartedLifecycleCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val folderTreeLoader: FolderTreeLoader,
    private val onUpdate: (Any?) -> Unit
) {
    /**
     * Collection is cancelled when the owner stops and starts again on each START. The call
     * returns only when the owner is destroyed.
     */
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            folderTreeLoader.updates.collect { onUpdate(it) }
        }
    }
}
