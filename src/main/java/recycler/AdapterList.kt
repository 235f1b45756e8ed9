/*
 * Hosts a RecyclerView in Compose: the factory builds it once with a vertical linear layout and
 * the given adapter.
 */
package recycler

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical RecyclerView showing [adapter]'s items inside a composition.
 */
@Composable
fun AdapterList(adapter: RecyclerView.Adapter<*>, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                // With no item animator, item changes show at once without animations.
                itemAnimator = null
                this.adapter = adapter
            }
        },
        modifier = modifier,
    )
}
