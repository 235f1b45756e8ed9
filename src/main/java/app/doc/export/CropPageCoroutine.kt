/*
 * Opens a crop screen for one page and, unless the launch result is canceled, increments that
 * page's edit-state version.
 */
package app.doc.export

import app.common.LaunchResult
import app.helpers.CropPages
import app.launcher.Launchers
import app.ui.doc.page.DocPageCropFragment

class CropPageCoroutine(
    private val pageItem: DocPagePair,
) {
    suspend fun run() {
        val page = pageItem.scanPage
        page.editState.preview = null
        val fragment: DocPageCropFragment = CropPages.newFragment(page)
        val result = Launchers.instance().launch(fragment, 3)
        if (result != LaunchResult.CANCELED) {
            val state = pageItem.scanPage.editState
            // Raising the version, for example from 4 to 5, changes a key of DocPageImagePager's
            // loading effect, so the page bitmap is decoded again.
            state.setVersion(state.version() + 1)
        }
    }
}
