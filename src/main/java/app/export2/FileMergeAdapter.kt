/*
 * Lists entries for merging in a RecyclerView, where each entry is a task or a page.
 * onCreateViewHolder inflates the item layout and binds its four required child views by hand.
 * onBindViewHolder sets the name, then fills the rest by entry kind: a task shows a folder icon
 * and its child count with the page count hidden, while a page shows its update date, a rounded
 * 40dp thumbnail loaded from its token, and its page count. submitList refills the adapter's own
 * items list before handing it to the base adapter.
 */
package app.export2

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.TypedValueCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import app.scan.databinding.FileMergeItemBinding
import app.update.OcrItem
import app.update.OcrPageSource
import app.update.OcrTaskSource
import app.utils.LazyConfigHolder
import app.util5.CommonUtils
import app.system.DisplayInfoProvider
import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder
import com.norvetor.scanner.R
import l1.m_2

class FileMergeAdapter : BindingBaseAdapter<Any?, ViewBinding>() {

    /**
     * The single backing list that submitList clears and refills; the same instance is passed to
     * the base adapter on every submit.
     */
    val items = ArrayList<Any?>()


    override fun onBindViewHolder(holder: BindingViewHolder<ViewBinding>, position: Int) {

        val vb = (holder as BindingViewHolder<*>).binding as FileMergeItemBinding

        val item = getItem(position)

        // Throws ClassCastException when an element is not an OcrItem, even though the list type
        // accepts anything.
        item as OcrItem

        vb.textName.text = item.getName()

        val isTask = item is OcrTaskSource

        val textCount = vb.textCount

        val imageIcon = vb.imageIcon

        val textDesc = vb.textDesc

        if (isTask) {

            // The child count is passed as a string into the docsCount format.
            textDesc.text = m_2.s(R.string.docsCount, (item as OcrTaskSource).children.size.toString())

            val ctx = imageIcon.context

            val loader = CommonUtils.getInstance(ctx)

            loader.enqueue(
                ImageRequest.Builder(ctx).run {

                    data(R.drawable.ic_folder)

                    target(imageIcon)

                    build()
                }
            )

            // Hidden for tasks; the page branch makes it visible again, since a recycled holder
            // may have been bound to a task before.
            textCount.visibility = View.GONE
        } else if (item is OcrPageSource) {

            // Throws if the configured secondary value is not a DateFormatter.
            val date = (LazyConfigHolder.secondaryConfig.value as app.time.DateFormatter).format(item.node.updateTime)

            textDesc.text = date

            val strU = item.token

            // A missing token yields null request data for the thumbnail load.
            val u = strU?.let { Uri.parse(it) }

            val loader = CommonUtils.getInstance(imageIcon.context)

            val size = DisplayInfoProvider.getInstance().run {

                // A 40dp square target, for example 120px at density 3.0.
                TypedValueCompat.dpToPx(40.0F, metrics()).toInt()
            }

            // All four RoundedCornersTransformation arguments are 4dp each, for example 12px at density
            // 3.0.
            val margin = DisplayInfoProvider.getInstance().run {

                val top = TypedValueCompat.dpToPx(4.0F, metrics())

                val right = TypedValueCompat.dpToPx(4.0F, metrics())

                val bottom = TypedValueCompat.dpToPx(4.0F, metrics())

                val left = TypedValueCompat.dpToPx(4.0F, metrics())

                RoundedCornersTransformation(top, right, bottom, left)
            }

            // Loads the thumbnail into the icon at that size with rounded corners, falling back to
            // the lost-image drawable on error.
            val loadRequest = ImageRequest.Builder(imageIcon.context).run {

                data(u)

                target(imageIcon)

                size(size, size)

                transformations(margin)

                error(R.drawable.layer_image_lost)

                build()
            }

            loader.enqueue(loadRequest)

            textCount.visibility = View.VISIBLE

            textCount.text = item.getPageCount().toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewBinding> {

        val itemBinding = run {

            val inflater = LayoutInflater.from(parent.context)

            val item = inflater.inflate(R.layout.file_merge_item, parent, false)

            // itemId always holds the id last looked up, so the exception names the first required
            // view that is missing.
            var itemId = R.id.imageIcon

            val v1 = ViewBindings.findChildViewById<View>(item, itemId)

            if (v1 != null) {

                itemId = R.id.textCount

                val v2 = ViewBindings.findChildViewById<View>(item, itemId)

                if (v2 != null) {

                    itemId = R.id.textDesc

                    val v3 = ViewBindings.findChildViewById<View>(item, itemId)

                    if (v3 != null) {

                        itemId = R.id.textName

                        val v4 = ViewBindings.findChildViewById<View>(item, itemId)

                        if (v4 != null) {

                            return@run FileMergeItemBinding(
                                item as ConstraintLayout,
                                v1 as ImageView,
                                v2 as TextView,
                                v3 as TextView,
                                v4 as TextView
                            )
                        }
                    }
                }
            }

            // Reached when any of the four required child views is absent from the inflated
            // layout.
            throw NullPointerException("Missing required view with ID: ".plus(item.resources.getResourceName(itemId)))
        }

        return BindingViewHolder<ViewBinding>(itemBinding)
    }

    /**
     * A null or empty list leaves items empty.
     */
    override fun submitList(list: List<Any?>?, runnable: Runnable?) {

        val items = this.items

        items.clear()

        if (list != null && list.isNotEmpty()) {

            items.addAll(list)
        }

        super.submitList(items, runnable)
    }
}
