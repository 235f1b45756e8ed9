package app.export

import androidx.activity.OnBackPressedDispatcherOwner

/**
 * Presses back on the owner's dispatcher, if there is one.
 */
class BackPressHandler(
    val owner: OnBackPressedDispatcherOwner?,
    val kind: Int
) : () -> Unit {

    /**
     * With a null owner the call is a silent no-op.
     */
    override fun invoke() {
        owner?.onBackPressedDispatcher?.onBackPressed()
    }
}
