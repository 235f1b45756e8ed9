/*
 * Loads pages through the view model for the page id the caller supplies.
 */
package app.doc.export

import app.ui.doc.page.DocPageViewModel

internal suspend fun DocPageLoadCoroutine(model: DocPageViewModel, pageId: Long) {
    model.loadPages(pageId)
}
