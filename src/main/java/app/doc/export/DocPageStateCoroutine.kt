/*
 * run suspends until the page's scan info has been written.
 */
package app.doc.export

private class DocPageStateCoroutine(
    private val pageItem: DocPagePair
) {
    suspend fun run() {
        pageItem.scanPage.writeInfo()
    }
}
