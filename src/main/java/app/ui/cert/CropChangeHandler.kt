package app.ui.cert

import collections.CollectionUtils2
import app.crop.model.CropAction

class CropChangeHandler(private val owner: CertProcState) : (CropAction, Int) -> Unit {

    /**
     * An out-of-range index changes no page but still triggers a redraw.
     */
    override fun invoke(receiver0: CropAction, p1: Int) {
        val page = CollectionUtils2.getOrNull(p1, owner.pages)
        if (page != null) {
            val scanState = page.scanState
            scanState.crop = receiver0
        }
        owner.getRecomposeScope()?.invalidate()
    }
}
