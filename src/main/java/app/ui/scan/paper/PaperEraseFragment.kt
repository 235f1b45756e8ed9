/*
 * Shows a Compose erase screen whose PaperEraseState is built from the document in the
 * activity-shared ScanViewModel and the position argument. Every change to the view model's pages
 * sends a signal into a one-slot channel. One coroutine drains that channel and runs refreshes one
 * after another, while a second coroutine loads the state alongside it. A back press has two
 * outcomes. With edit mode 1 active, it rolls back in-screen edits and stays on the screen.
 * Otherwise it undoes changed pages, may reset the view model, and then leaves.
 */
package app.ui.scan.paper

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel
import app.ui.scan2.Action
import app.thumbnail.PaperEraseScreen
import app.thumbnail.PaperEraseState
import app.crop.model.FilterOptionNone
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class PaperEraseFragment : BaseComposeFragment() {

    /**
     * Set only while handleBackPress restores pages, so a second back press in that window returns
     * early.
     */
    private var isRefreshing: Boolean = false

    private var isErasing: Boolean = false

    lateinit var state: PaperEraseState
        internal set

    private val viewModel: ScanViewModel by activityViewModels()

    /**
     * Capacity 1 with DROP_OLDEST means trySend never suspends or fails. For example, three page
     * updates that arrive during one refresh leave one queued signal and cause just one more
     * refresh.
     */
    private val eventChannel = Channel<Unit>(1, BufferOverflow.DROP_OLDEST)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the shared view model has no document yet, so this fragment must be opened
        // after one is set.
        val document = requireNotNull(viewModel.document)
        val position = intArgument(0, "i")
        state = PaperEraseState(position, viewModel, document.flag)
        // Signals are taken one at a time, so refreshes never overlap; the loop ends when
        // lifecycleScope is cancelled.
        lifecycleScope.launch {
            for (event in eventChannel) {
                isErasing = true
                state.refresh()
                isErasing = false
            }
        }
        lifecycleScope.launch {
            state.load()
        }
        // LiveData also delivers its current value once this observer becomes active, if it has
        // one, which queues an initial refresh.
        viewModel.pagesLive.observe(this) {
            eventChannel.trySend(Unit)
        }
    }

    @Composable
    override fun ComposeContent() {
        PaperEraseScreen(state)
    }

    override fun handleBackPress() {
        val state = state
        // In crop mode with editing enabled, roll back the pending changes instead of leaving
        if (state.currentEraseMode() == 1 && state.enabled) {
            val current = state.getCurrentPage() ?: return
            // Restores the saved dirty flag before the pages themselves are undone.
            state.dirty.value = state.savedDirty
            if (state.currentEraseMode() == 1) {
                state.pages.forEach { page -> page.undo() }
                state.filterOption.value = FilterOptionNone(2)

                // Re-applies the current page's recorded rotation as an offset on the shared
                // rotation.
                current.scanState.rotate.let { rotation -> state.rotation.applyOffset(rotation) }
            }
            // Returns without calling super, so the screen stays open after the rollback.
            return
        }
        // Guards against re-entrant calls while the pages are being restored
        if (isRefreshing) return
        isRefreshing = true
        // Only pages that report changes are undone.
        viewModel.pages.forEach { page ->
            if (page.hasChanges()) {
                page.undo()
            }
        }
        // A null document yields null, which never equals Action(1), so no reset happens then.
        if (viewModel.document?.let { Action(it.first) } == Action(1)) {
            viewModel.reset()
        }
        isRefreshing = false
        // super is reached only after the pages are restored, so leaving always happens with the
        // edits rolled back.
        super.handleBackPress()
    }


}
