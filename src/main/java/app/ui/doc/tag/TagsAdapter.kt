/*
 * Binds tag rows in a list and reports deletions to listener as a DeleteTagAction instead of
 * removing rows itself. submitList copies the incoming list into items, and delete looks up tags
 * in items by adapter position.
 */
package app.ui.doc.tag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.scan.databinding.TagsItemBinding
import android.os.SystemClock
import android.view.ViewConfiguration
import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder
import app.data.dao.Tag

class TagsAdapter : BindingBaseAdapter<Tag, TagsItemBinding>() {

    val items = arrayListOf<Tag>()

    /**
     * Receives a DeleteTagAction for the tag to remove; when it is null, deletes do nothing.
     */
    var listener: ((Any?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<TagsItemBinding> {
        val holder = BindingViewHolder<TagsItemBinding>(
            TagsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        val imageView = holder.binding.imageDelete as View
        // One timestamp per view holder, shared by every click on that holder's delete icon.
        var lastClick = 0L
        imageView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                // Taps within the double-tap timeout of the previous one are dropped.
                val now = SystemClock.elapsedRealtime()
                val delta = now - lastClick
                lastClick = now
                if (delta <= ViewConfiguration.getDoubleTapTimeout()) return

                // Read at click time, not at creation, because a holder gets rebound to different
                // rows.
                val position = holder.bindingAdapterPosition

                // RecyclerView reports NO_POSITION while the row is being removed or the adapter
                // has changes not yet laid out.
                if (position == RecyclerView.NO_POSITION) {
                    return
                }

                delete(position)
            }
        })
        return holder
    }

    /** Asks the listener to delete the tag at [position] (the delete icon, or a swipe). */
    fun delete(position: Int) {
        listener?.invoke(DeleteTagAction(items[position]))
    }

    override fun submitList(list: List<Tag>?, commitCallback: Runnable?) {
        // items is cleared and refilled, and the same list object goes to the base class each
        // time; a null list leaves items empty.
        items.clear()
        if (null != list && list.isNotEmpty()) {
            items.addAll(list)
        }
        super.submitList(items, commitCallback)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<TagsItemBinding>, position: Int) {
        val t = getItem(position) as Tag
        val binding = holder.binding
        binding.text.text = t.text
        // Shows the divider on every row but the last: with 3 items, rows 0 and 1 have it.
        binding.divider.isVisible = position < itemCount - 1
    }
}
