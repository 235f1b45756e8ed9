/*
 * Variant 0 flips the holder's visibility state and returns Unit; any other variant returns the
 * holder's page count.
 */
package app.doc.export

class ToggleOrSizeLambda(
    private val holder: CropState,
    private val variant: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (variant) {
            0 -> {
                holder.visibleState.value = !holder.isVisible()
                Unit
            }
            else -> holder.pages.size
        }
    }
}
