/*
 * A click action with two behaviors, chosen by which constructor built it. The first works on a
 * DoodleSteps item: outside select mode it passes the item and its index to an optional click
 * callback, and in select mode it adds the item to a shared selection set or removes it. The
 * second runs whatever callback an ObjectRef holds at click time, then starts a JoinVipTask for a
 * product on the fragment's lifecycle scope.
 */
package app.compose.widget

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import app.compose.SnapshotStateSet
import app.ui.mine.JoinVipFragment
import app.widget.doodle.DoodleSteps
import billing.VipProduct
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import vip.JoinVipTask

class SelectionToggleAction : () -> Unit {
    /**
     * Set only by the constructor, kind decides which branch invoke runs. The untyped fields are
     * cast back to the types that constructor stored.
     */
    private val kind: Int
    private val first: Any?
    private val second: Any?
    private val index: Int
    private val third: Any?
    private val fourth: Any?

    // kind 0: item click or selection toggle in select mode
    constructor(
        onItemClick: ((DoodleSteps, Int) -> Unit)?,
        item: DoodleSteps,
        index: Int,
        selection: SnapshotStateSet<DoodleSteps>,
        selectMode: MutableState<Boolean>,
    ) {
        kind = 0
        first = onItemClick
        second = item
        this.index = index
        third = selection
        fourth = selectMode
    }

    // kind 1: runs the pending callback, then launches the purchase task
    constructor(
        callbackRef: Ref.ObjectRef<(() -> Unit)?>,
        fragment: JoinVipFragment,
        product: VipProduct,
        productId: String,
        index: Int,
    ) {
        kind = 1
        first = callbackRef
        second = fragment
        third = product
        fourth = productId
        this.index = index
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                // The select-mode flag is read when the click happens, not when the action is
                // built. If the flag is false and onItemClick is null, the click does nothing.
                if (!(fourth as MutableState<Boolean>).value) {
                    (first as ((DoodleSteps, Int) -> Unit)?)?.invoke(second as DoodleSteps, index)
                } else {
                    val selection = third as SnapshotStateSet<DoodleSteps>
                    val item = second as DoodleSteps
                    // A second click on the same item undoes the first, because a present item is
                    // removed and an absent one is added.
                    if (selection.contains(item)) {
                        selection.remove(item)
                    } else {
                        selection.add(item)
                    }
                }
            }
            else -> {
                (first as Ref.ObjectRef<(() -> Unit)?>).element?.invoke()
                val fragment = second as JoinVipFragment
                // lifecycleScope ties the task to the fragment's lifecycle, so the task is
                // cancelled when that lifecycle is destroyed.
                fragment.lifecycleScope.launch(
                    block = JoinVipTask(third as VipProduct, fourth as String, fragment, index),
                )
            }
        }
    }
}
