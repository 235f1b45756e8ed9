/*
 * When invoked, copies whether the doodle view has steps into colorState. Both type branches do
 * the same thing.
 */
package app.export

import app.widget.doodle.DrawDoodleView

class HasStepsAction(
    private val viewModel: SignatureScreenState,
    private val steps: DrawDoodleView,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> {
                viewModel.colorState.value = steps.hasSteps
            }
            else -> {
                viewModel.colorState.value = steps.hasSteps
            }
        }
    }
}
