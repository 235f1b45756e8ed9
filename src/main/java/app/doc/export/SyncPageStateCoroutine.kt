package app.doc.export

import app.ui.doc.page.DocPageViewModel

/**
 * Saves the item's page through the file repository first, then calls refresh with 0.
 */
suspend fun DocPageViewModel.syncPageState(item: PageItem) {
    this.fileRepository.value.savePages(item.page)
    refresh(0L)
}
