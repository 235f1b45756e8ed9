package app.update

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

// Keeps the folder tree subscription active only while the owner is at least STARTED.
class StartedLifecycleCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val folderTreeLoader: FolderTreeLoader,
    private val onUpdate: (Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    /** Launched as a coroutine block (OcrRepository.observe). */
    override suspend fun invoke(scope: CoroutineScope) = collect()

    /**
     * Collection is cancelled when the owner stops and starts again on each START. The call
     * returns only when the owner is destroyed.
     */
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            folderTreeLoader.events.collect { onUpdate(it) }
        }
    }
}
