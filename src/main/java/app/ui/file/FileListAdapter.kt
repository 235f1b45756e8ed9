/*
 * Shows a folder's documents and subfolders as list or grid rows, with a selection mode for
 * documents. submitList copies the incoming items into nodes, counts the documents, applies any
 * pending selection ids and then hands nodes to the base adapter. getItemViewType packs the node
 * type and layoutMode into one view type, which onCreateViewHolder unpacks to inflate the matching
 * binding and attach click, long-click and touch listeners. onBindViewHolder fills each binding
 * from its node. The touch listener stores the last press position in touchX and touchY, and the
 * click callbacks pass it on; the selected set is changed in place and shared with whoever set it.
 */
package app.ui.file

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArraySet
import androidx.core.net.toUri
import androidx.core.util.TypedValueCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.scan.databinding.FileItemGridDocBinding
import app.scan.databinding.FileItemGridFolderBinding
import app.scan.databinding.FileItemListDocBinding
import app.scan.databinding.FileItemListFolderBinding
import app.files.FileFormats.dateFormat
import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder
import coil.load
import com.norvetor.scanner.R
import app.export2.RoundedCornersTransformation as RoundedBorderTransformation
import androidx.viewbinding.ViewBinding
import app.system.DisplayInfoProvider as Screens
import app.helper.FileTree.Document as DocNode
import app.update.OcrItem as FileNode
import app.update.OcrTaskSource as FolderNode
import l1.m_2.s as getString

class FileListAdapter : BindingBaseAdapter<FileNode, ViewBinding>() {

    /**
     * Called with the row view, the last press position and the item, only when selection mode is
     * off and the item is not a FolderNode.
     */
    var onItemClick: ((View, Int, Int, FileNode) -> Unit)? = null
    var onFolderClick: ((View, FileNode) -> Unit)? = null
    var onItemLongClick: ((View, Int, Int, FileNode) -> Unit)? = null
    /**
     * Receives the same selected set object, already changed, after a click toggles a document or
     * pending ids are applied.
     */
    var onSelectionChanged: ((ArraySet<FileNode>) -> Unit)? = null
    var showModifiedDate = false
    var selectionMode = false
    /**
     * When null, isItemChecked is always false, and clicks in selection mode act as normal clicks.
     */
    var selected: ArraySet<FileNode>? = null

    // Ids to select as soon as the matching items are submitted
    var pendingSelectionIds: LongArray? = null
    /**
     * Number of DocNode items in the last submitted list; 0 when null was submitted.
     */
    var docCount = 0

    // Last touch position inside an item, used to place the item menu
    var touchX = 0
    var touchY = 0

    /**
     * submitList passes this same list object to the base adapter, so replaceItemAt changes the
     * shown data in place before asking for a rebind.
     */
    val nodes = ArrayList<FileNode>()

    // 0 = list, 1 = grid
    var layoutMode = 0

    /**
     * Returns early with no pending ids or no selection set. With no items, the ids are kept for a
     * later submitList. Otherwise every item whose id is pending is added, and the ids are dropped
     * even if some did not match. For example, pending 3 and 7 with items 3 and 5 selects item 3
     * and forgets 7.
     */
    fun apply_pending_selection(items: List<FileNode>?, pending: LongArray?) {
        if (pending == null || pending.isEmpty()) return
        val selection = selected ?: return
        pendingSelectionIds = pending

        if (items.isNullOrEmpty()) return

        for (item in items) {
            if (item.id in pending) selection += item
        }

        pendingSelectionIds = null
        onSelectionChanged?.invoke(selection)
    }

    fun isItemChecked(item: FileNode): Boolean {
        // Folders are never reported as checked, whatever the set holds.
        return item is DocNode && item in (selected ?: return false)
    }

    fun replaceItemAt(item: FileNode, position: Int) {
        // Positions outside nodes are ignored without error.
        if (nodes.isEmpty() || position < 0 || position >= nodes.size) return
        nodes[position] = item
        notifyItemChanged(position)
    }

    /**
     * For example, a node of type 10 in grid mode gives 10 * 2 + 1 = 21, and a folder of type 1 in
     * list mode gives 2.
     */
    override fun getItemViewType(position: Int): Int {
        // The node's kind times two, plus the layout, so list and grid holders never share a view type
        return (getItem(position) as FileNode).node.type * 2 + layoutMode
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewBinding>, position: Int) {
        val viewHolder = holder as BindingViewHolder<*>
        val item = getItem(position) as FileNode
        // Only document rows show this text; folder rows show a child count instead.
        val disp = if (showModifiedDate) dateFormat.format(item.node.updateTime) else dateFormat.format(item.node.createTime)

        // Each branch requires the node class that its layout expects and throws
        // IllegalArgumentException on a mismatch.
        when (val binding = viewHolder.binding) {
            is FileItemListDocBinding -> {
                require(item is DocNode)
                binding.checkBox.run {
                    // Because of the DocNode check, a check box shows only for documents while
                    // selection mode is on.
                    isVisible = selectionMode && item is DocNode
                    isChecked = isItemChecked(item)
                }
                binding.textName.text = item.name
                binding.flexTags.run {
                    isGone = item.tags.isEmpty()
                    setTags(item.tags.map { it.text })
                }
                binding.textDesc.text = disp
                binding.imageIcon.load(item.thumbnail?.toUri()) {
                    val screen = Screens.current
                    // List thumbnails are 40 dp square with 8 dp corners and a 0.5 dp border.
                    val px = TypedValueCompat.dpToPx(40F, screen.metrics).toInt()
                    size(px, px)
                    val radius = TypedValueCompat.dpToPx(8F, screen.metrics)
                    transformations(
                        RoundedBorderTransformation(
                            radius, radius, radius, radius,
                            TypedValueCompat.dpToPx(0.5F, screen.metrics), -1381654
                        )
                    )
                    // The same placeholder is used here and in the grid layout when the thumbnail
                    // cannot be loaded.
                    error(R.drawable.layer_image_lost)
                }
                binding.textCount.run {
                    isVisible = true
                    text = item.pageCount.toString()
                }
            }
            is FileItemListFolderBinding -> {
                require(item is FolderNode)
                binding.checkBox.run {
                    isVisible = selectionMode && item is DocNode
                    isChecked = isItemChecked(item)
                }
                binding.textName.text = item.name
                binding.textDesc.text = getString(R.string.docsCount, item.children.size.toString())
            }
            is FileItemGridDocBinding -> {
                require(item is DocNode)
                binding.checkBox.run {
                    isVisible = selectionMode && item is DocNode
                    isChecked = isItemChecked(item)
                }
                binding.textName.text = item.name
                binding.flexTags.run {
                    isGone = item.tags.isEmpty()
                    setTags(item.tags.map { it.text })
                }
                binding.imageIcon.load(item.thumbnail?.toUri()) {
                    val screen = Screens.current
                    // Grid thumbnails are 72 dp square with 4 dp corners and a border width of
                    // zero.
                    val px = TypedValueCompat.dpToPx(72F, screen.metrics).toInt()
                    size(px, px)
                    transformations(
                        RoundedBorderTransformation(
                            TypedValueCompat.dpToPx(4F, screen.metrics),
                            TypedValueCompat.dpToPx(4F, screen.metrics),
                            TypedValueCompat.dpToPx(4F, screen.metrics),
                            TypedValueCompat.dpToPx(4F, screen.metrics),
                            0F, -16777216
                        )
                    )
                    error(R.drawable.layer_image_lost)
                }
                binding.textCount.run {
                    isVisible = true
                    text = item.pageCount.toString()
                }
                binding.textDesc.text = disp
            }
            is FileItemGridFolderBinding -> {
                require(item is FolderNode)
                binding.checkBox.run {
                    isVisible = selectionMode && item is DocNode
                    isChecked = isItemChecked(item)
                }
                binding.textName.text = item.name
                binding.imageIcon.load(R.drawable.ic_folder)
                // The grid folder layout hides the page count, while grid document rows always
                // show it.
                binding.textCount.isGone = true
                binding.textDesc.text = getString(R.string.docsCount, item.children.size.toString())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewBinding> {
        // Kinds from 10 up are documents, kind 1 is a folder
        val kind = viewType / 2
        // The layout is read from layoutMode at creation time; any kind or mode other than those
        // handled throws.
        val holder: BindingViewHolder<ViewBinding> = when (layoutMode) {
            0 -> when {
                kind >= 10 -> BindingViewHolder(
                    FileItemListDocBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
                kind == 1 -> BindingViewHolder(
                    FileItemListFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
                else -> throw IllegalStateException("Unreached")
            }
            1 -> when {
                kind >= 10 -> BindingViewHolder(
                    FileItemGridDocBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
                kind == 1 -> BindingViewHolder(
                    FileItemGridFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
                else -> throw IllegalStateException("Unreached")
            }
            else -> throw IllegalStateException("Unreached")
        }
        val root = holder.binding.root
        // Each holder keeps its own lock, so a second click on the same row is dropped until the
        // root's posted message runs. A quick double tap therefore opens an item only once.
        var clickLock = false
        root.setOnClickListener {
            if (clickLock) return@setOnClickListener
            clickLock = true
            root.post { clickLock = false }
            // Clicks on a holder with no adapter position, for example during removal, are
            // ignored.
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = getItem(position) as FileNode
            val selection = selected
            if (selectionMode && selection != null) {
                if (item is DocNode) {
                    // remove returns false when the item was absent, so this one line toggles the
                    // item. Folder clicks do nothing while in selection mode.
                    if (!selection.remove(item)) selection.add(item)
                    onSelectionChanged?.invoke(selection)
                    // Rebinds the row so its check box matches the new state.
                    notifyItemChanged(position)
                }
            } else if (item is FolderNode) {
                onFolderClick?.invoke(root, item)
            } else {
                onItemClick?.invoke(root, touchX, touchY, item)
            }
        }
        // The click is consumed once the holder has a position, whether or not a callback is set.
        root.setOnLongClickListener {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnLongClickListener false
            onItemLongClick?.invoke(root, touchX, touchY, getItem(position) as FileNode)
            true
        }
        // Coordinates are relative to the row view. Returning false lets the click and long-click
        // listeners still fire.
        root.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                touchX = event.x.toInt()
                touchY = event.y.toInt()
            }
            false
        }
        return holder
    }

    override fun submitList(list: List<FileNode>?, commitCallback: Runnable?) {
        // Cleared first so that a null list leaves the adapter empty.
        nodes.clear()
        if (list != null) {
            nodes += list
            docCount = list.count { it is DocNode }
        } else {
            docCount = 0
        }
        // Pending ids are applied before the base adapter gets the list, so their rows are already
        // checked when they are first bound.
        apply_pending_selection(nodes, pendingSelectionIds)
        super.submitList(nodes, commitCallback)
    }
}
