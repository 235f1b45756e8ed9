/*
 * Loads pages through the view model, passing the fixed argument 0L.
 */
package app.doc.export

import app.ui.doc.page.DocPageViewModel

internal suspend fun DocPageInitCoroutine(model: DocPageViewModel) {
    model.loadPages(0L)
}
