/*
 * Builds the RecyclerView for the tag list with drag-and-swipe support attached.
 */
package app.tag

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.dao.Tag
import app.drag.createDragSwipeHelper
import app.ui.doc.tag.TagsAdapter

class TagsListViewFactory(
	private val adapter: TagsAdapter,
	private val configure: ((List<Tag>) -> Unit)?
) : (Context) -> RecyclerView {

	override fun invoke(cx: Context) = RecyclerView(cx).apply {
		// Setting itemAnimator to null turns off item change animations.
		itemAnimator = null
		this.adapter = this@TagsListViewFactory.adapter
		layoutManager = LinearLayoutManager(cx)
		createDragSwipeHelper(
			{ configure?.invoke(this@TagsListViewFactory.adapter.items) },
			onSwiped = this@TagsListViewFactory.adapter::delete
		).attachToRecyclerView(this)
	}
}
