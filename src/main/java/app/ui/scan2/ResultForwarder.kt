package app.ui.scan2

import app.crop.model.CropAction

/**
 * With a null callback every crop result is dropped; index is fixed when the forwarder is built.
 */
class ResultForwarder(private val index: Int, private val kind: Int, private val callback: ((CropAction, Int) -> Unit)?) : (CropAction) -> Unit {

    // every kind forwards the crop result together with the page index
    fun doInvoke(cropAction: CropAction) {
        when (kind) {
            0 -> callback?.invoke(cropAction, index)
            1 -> callback?.invoke(cropAction, index)
            else -> callback?.invoke(cropAction, index)
        }
    }

    override fun invoke(cropAction: CropAction) {
        doInvoke(cropAction)
    }
}
