/*
 * Suspends while ScanPageState.acquireImage runs and adds no other work.
 */
package app.ui.scan2

suspend fun loadScanCoroutine(viewModel: ScanPageState) {
    viewModel.acquireImage()
}
