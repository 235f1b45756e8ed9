/*
 * Adds the picture from takePicture to the page through addImage; a null result ends the call with
 * nothing added.
 */
package app.ui.scan2

suspend fun ScanPageState.UriLoadCoroutine() {
    val uri = takePicture() ?: return
    addImage(uri, useTaskRunner = true, addCamera = true)
}
