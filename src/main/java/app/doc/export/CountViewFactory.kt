/*
 * Builds a CountContainerView for a given Context, sets its count type from the scan state, and
 * stores the view in countViewRef so other code can reach it after creation.
 */
package app.doc.export

import android.content.Context
import androidx.compose.ui.node.Ref
import app.helper.scan.ScanDocument
import app.widget.count.CountContainerView
import widget.CountType

private class CountViewFactory(
    private val variant: Int,
    private val state: ScanDocument,
    private val countViewRef: Ref<CountContainerView>
) : Function1<Context, CountContainerView> {
    override fun invoke(ctx: Context): CountContainerView {
        val view = CountContainerView(ctx)
        // A null count falls back to CountType(0).
        view.setCountType(state.scanState.count?.value ?: CountType(0))
        countViewRef.value = view
        return view
    }
}
