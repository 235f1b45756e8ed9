/*
 * Suspending step that requests document tree access for this folder and position.
 */
package app.ui.callbacks

import app.ui.convert.SelectFileFragment

suspend fun folderAuthContinuation(fragment: SelectFileFragment, folderId: String, position: Int) {
    SelectFileFragment.requestDocumentTree(fragment, folderId, position)
}
