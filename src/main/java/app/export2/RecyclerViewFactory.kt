/*
 * Builds a RecyclerView for the given context with no item animator, so item changes appear
 * without animation.
 */
package app.export2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewFactory : (Context) -> RecyclerView {
    override fun invoke(context: Context): RecyclerView {
        val rv = RecyclerView(context)
        rv.itemAnimator = null
        return rv
    }
}
