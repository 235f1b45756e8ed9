/*
 * Suspending step that calls renderSnapshot on one scan document page.
 */
package app.ui3

import app.helper.scan.ScanDocument

suspend fun ItemSaveCoroutine(item: ScanDocument) {
    item.renderSnapshot()
}
