/*
 * Suspending step that calls writeInfo on one scan document page.
 */
package app.ui3

import app.helper.scan.ScanDocument

suspend fun ItemLoadCoroutine(item: ScanDocument) {
    item.writeInfo()
}
