/*
 * A click handler that reports a selection through onSelection. It pairs value with a second
 * argument fixed by caseIndex.
 */
package app.ui.scan2

import app.crop.model.HdSize

class SelectionLambda(
    val value: Int,
    val caseIndex: Int,
    val onSelection: (Any?, Any?) -> Any?,
) : () -> Unit {
    override operator fun invoke() {
        when (caseIndex) {
            // Codes 0, 1 and 2 pass the raw value with 2, 1 and 0 in turn, so the numbers run
            // backwards.
            0 -> run {
                onSelection.invoke(value, 2)
            }
            1 -> run {
                onSelection.invoke(value, 1)
            }
            2 -> run {
                onSelection.invoke(value, 0)
            }
            // Codes 3–5 wrap both arguments in HdSize with 1, 2 and 3. Any other code, including
            // negatives, uses HdSize(4).
            3 -> run {
                onSelection.invoke(HdSize(value), HdSize(1))
            }
            4 -> run {
                onSelection.invoke(HdSize(value), HdSize(2))
            }
            5 -> run {
                onSelection.invoke(HdSize(value), HdSize(3))
            }
            else -> onSelection.invoke(HdSize(value), HdSize(4))
        }
    }
}
