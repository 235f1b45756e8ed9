/*
 * On invoke, launches one coroutine in scope: LoadScanCoroutine for kind 0 and ModelLoadCoroutine
 * for any other kind, each given viewModel; the returned Job is not kept.
 */
package app.ui.scan2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchCoroutineAction(
    val scope: CoroutineScope,
    val viewModel: ScanPageState,
    val kind: Int
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> this.scope.launch(
            block = LoadScanCoroutine(this.viewModel, null)
        )
        else -> this.scope.launch(
            block = ModelLoadCoroutine(this.viewModel, null)
        )
    }
  }
}
