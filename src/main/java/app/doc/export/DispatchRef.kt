/*
 * A no-argument callback that branches on index: 0 calls onBackPressed on a DocPageCropFragment,
 * and any other value runs a CropState's export callback if it is set.
 */
package app.doc.export

import app.ui.doc.page.DocPageCropFragment

class DispatchRef(
    /**
     * 只用于存储一个 Any? 对象
     */
    private val ref: Any?,
    /**
     * 方法索引 (0..1)
     */
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        // The cast throws ClassCastException when ref's type doesn't match its index.
        when (index) {

            /* ---------------------
               主要意义：DocPageCropFragment.onBackPressed()
               --------------------- */
            0 -> {
                (ref as DocPageCropFragment).onBackPressed()

            }

            else -> {
                (ref as CropState).onExport?.invoke()

            }
        }
    }
}
