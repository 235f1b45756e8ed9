/*
 * Sets the crop of page p1 when that index exists, then requests recomposition whether or not a
 * page was found.
 */
package app.ui.cert

import app.crop.model.CropAction

class CropChangeHandler(private val owner: CertProcState) : (CropAction, Int) -> Unit {

    override fun invoke(receiver0: CropAction, p1: Int) {
        val page = owner.pages.getOrNull(p1)
        if (page != null) {
            val scanState = page.scanState
            scanState.crop = receiver0.value
        }
        owner.getRecomposeScope()?.invalidate()
    }
}
