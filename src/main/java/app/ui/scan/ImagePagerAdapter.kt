/*
 * Shows one scanned page per pager item. Each bind hides the add controls, makes the crop view
 * invisible and starts a bitmap load for the page on the adapter's own coroutine scope. The
 * running load's Job is kept in a view tag, so rebinding a recycled view cancels the older load
 * first. Listeners for crop changes, adding and deleting are attached once per view holder, when
 * it is created.
 */
package app.ui.scan

import app.compose2.ActionHandler
import ads.AdHelper
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.scan.databinding.ImagePagerItemBinding
import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder
import app.update.ActionClickListener
import app.update.DebouncedClickListener
import com.norvetor.scanner.R
import app.helper.scan.ScanDocument
import kotlin.jvm.internal.b0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.ui.scan2.CropBitmapLoader
import app.ui.scan2.ViewAttachListener

@SuppressLint("NotifyDataSetChanged")
class ImagePagerAdapter : BindingBaseAdapter() {
    /**
     * SupervisorJob keeps one failed load from cancelling the others. Main.immediate starts each
     * load at once when bind already runs on the main thread.
     */
    private val scope = CoroutineScope(
            SupervisorJob().plus(Dispatchers.Main.immediate).plus(
                AdHelper(7)
            )
        )

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder<ImagePagerItemBinding>
        val binding = holder.binding
        val item = getItem(position) as ScanDocument
        binding.run {
            textAdd.isVisible = false
            add.isVisible = false
            // isInvisible keeps the crop view's space in the layout while it has no bitmap, unlike
            // the add controls, which are gone.
            imageCrop.isInvisible = true
        }
        // Cancel the bitmap load still running for the recycled view
        val oldJob = binding.imageCrop.getTag(R.id.load_limited_size_bitmap_job) as? Job
        // Cancelling before launching keeps an older page's load from drawing into a view now
        // bound to another page.
        oldJob?.cancel()
        binding.imageCrop.setTag(
            R.id.load_limited_size_bitmap_job,
            scope.launch(block = CropBitmapLoader(item, binding.imageCrop)),
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = ImagePagerItemBinding.inflate(inflater, parent, false)
        return BindingViewHolder(view).apply {
            binding.run {
                // Set here rather than in onBindViewHolder, so repeated binds never stack extra
                // listeners on a reused view.
                val viewAttachListener = ViewAttachListener(this@ImagePagerAdapter, 0)
                imageCrop.addOnAttachStateChangeListener(viewAttachListener)
                imageCrop.onCropChange = ActionHandler(15, this@apply, this@ImagePagerAdapter)
                add.setOnClickListener(ActionClickListener(b0_2(), add, this@ImagePagerAdapter, 8))
                imageDelete.setOnClickListener(
                    DebouncedClickListener(b0_2(), imageDelete, this@ImagePagerAdapter, this@apply, 12)
                )
            }
        }
    }
}
