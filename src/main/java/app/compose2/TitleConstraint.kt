package app.compose2

import android.content.Context
import android.view.View
import androidx.compose.ui.node.Ref
import app.ui3.CountCallbackRef
import app.ui3.CountState
import app.widget.count.CountContainerView

/**
 * AndroidView factory. Kind 18 (the only kind called): the count screen's markers view over
 * [state]'s page, editable, its taps adding and removing the state's records (CountCallbackRef 5
 * and 6); the view is handed out through [ref].
 */
class TitleConstraint(
    private val kind: Int,
    private val state: Any?,
    private val ref: Ref<*>,
) : (Context) -> View {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(context: Context): View {
        val countState = state as CountState
        val view = CountContainerView(context)
        view.setCountType_uY_9cH4(countState.pageIndex)
        view.setEditable(true)
        view.setOnAddRec(CountCallbackRef(countState, 5))
        view.setOnRemoveRec(CountCallbackRef(countState, 6))
        (ref as Ref<CountContainerView>).value = view
        return view
    }
}
