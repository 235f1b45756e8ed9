/*
 * Clears the current document's pending scan, saves it and writes its pages. It then reloads the
 * document, rotates it one step further and disables the state; with no current document it does
 * nothing.
 */
package app.thumbnail

import app.ui.BaseComposeFragment
import docs.DocHelper
import kotlinx.coroutines.CoroutineScope

public class ScanCleanupCoroutine(
  public val state: PaperEraseState,
  public val fragment: BaseComposeFragment<*, *>,
) {
  public suspend operator fun invoke(scope: CoroutineScope) {
    val document = state.currentDocument() ?: return
    document.scanState.pending = null
    document.save()
    val activity = fragment.requireActivity()
    DocHelper.savePages(activity, listOf(document))
    document.reload()
    val scanState = document.scanState
    scanState.rotate(scanState.rotateValue() + 1)
    state.enabled.value = false
  }
}
