/*
 * Same jump as scrollToPageEffect, but on a CropState's pager.
 */
package app.doc.export

suspend fun scrollToPageEffectAlt(
    state: CropState,
    pageIndex: Int
) {
    state.pager.scrollToPage(pageIndex)
}
