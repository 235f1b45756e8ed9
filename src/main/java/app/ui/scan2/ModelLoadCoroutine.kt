/*
 * Suspending entry point that only asks the page state to pick gallery images.
 */
package app.ui.scan2

internal suspend fun loadModel(model: ScanPageState) {
    model.pickGalleryImages()
}
