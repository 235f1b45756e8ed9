/*
 * Binds ConvertItem rows into ItemConvertFileView bindings for a list. A type 1 row carries a
 * file, and its status decides which of the progress, retry and go-on groups is visible and how
 * the name and subtitle are built. Any other type shows a folder or image icon with the data's
 * name and subtitle, and hides all three groups. While a type 1 row is bound, the item keeps a
 * reference to its binding. Click handling is wired once per holder in onCreateViewHolder, through
 * listener objects that receive the adapter, the holder and an index of 0, 1 or 2.
 */
package app.ui.convert

import app.ui.callbacks.ConvertLongClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.scan.databinding.ItemConvertFileViewBinding
import appx.widget.list.BindingBaseAdapter
import appx.widget.list.BindingViewHolder
import com.norvetor.scanner.R
import app.files.FileFormats
import app.files.FileItemFactory
import app.image.WakeupService
import kotlin.jvm.internal.Ref
import app.ui.callbacks.ConvertFileClickListener
import model.ConvertItem

class ConvertFileAdapter : BindingBaseAdapter<ConvertItem, ItemConvertFileViewBinding>() {

    /**
     * Both callbacks take the view, the item and its position. They stay null until the owner
     * assigns them, and nothing in this class invokes them directly.
     */
    var onItemClickListener: ((View, ConvertItem, Int) -> Unit)? = null
    var onRetryClickListener: ((View, ConvertItem, Int) -> Unit)? = null

    /**
     * Every branch past the null-file check sets all four group visibilities explicitly, because
     * holders are reused and a previous row's state would otherwise stay on screen.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<ItemConvertFileViewBinding>, position: Int) {
        val item = getItem(position) as ConvertItem
        val binding = holder.binding

        if (item.type == 1) {
            // File item path
            val file = item.file
            // A type 1 row without a file returns here, leaving the reused holder's views exactly
            // as the previous row left them.
            if (file == null) return

            binding.icon.setImageResource(WakeupService.iconForFormat(file.toFormat))

            // Attach the rotating animation to the progress icon once
            if (binding.progressIcon.animation == null) {
                val progressIcon = binding.progressIcon
                progressIcon.animation = AnimationUtils.loadAnimation(progressIcon.context, R.anim.rotate_searching)
                binding.progressIcon.animation.start()
            }

            // The item holds this binding while it is bound; the status 600 branch below sets it
            // back to null.
            item.binding = binding

            val status = item.file!!.status
            when {
                // Status 600 only takes this branch when data is present; a status of 600 with
                // null data falls through to the else branch and shows the retry group instead.
                status == 600 && item.data != null -> {
                    item.binding = null
                    binding.name.text = item.data!!.name
                    binding.subName.text = item.data!!.subtitle
                    binding.progressGroup.visibility = View.INVISIBLE
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.retryGroup.visibility = View.INVISIBLE
                    binding.goOnGroup.visibility = View.INVISIBLE
                }
                status == 3 -> {
                    // The name joins the result of baseFileName for the local path, a dot and
                    // toFormat; if baseFileName returns "scan" and toFormat is "pdf", the row
                    // shows "scan.pdf".
                    binding.name.text = "${WakeupService.baseFileName(file.localFilePath)}.${item.file!!.toFormat}"
                    binding.subName.text = FileFormats.formatDate(item.file!!.createTime.time)

                    // Without a task the go-on group is shown, otherwise a fixed 80% progress
                    val task = item.task
                    if (task == null) {
                        binding.goOnGroup.visibility = View.VISIBLE
                        binding.retryGroup.visibility = View.INVISIBLE
                        binding.progressGroup.visibility = View.INVISIBLE
                        binding.progressBar.visibility = View.INVISIBLE
                    } else {
                        binding.goOnGroup.visibility = View.INVISIBLE
                        binding.retryGroup.visibility = View.INVISIBLE
                        binding.progressBar.setProgress(80)
                        binding.progress.text = "80%"
                        binding.progressGroup.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.VISIBLE
                        // Each bind of such a row rewrites the task's state to 1 and points the
                        // task back at the item currently bound.
                        task.state = 1
                        task.item = item
                    }
                }
                status == 1 || status == 2 -> {
                    // Show progress
                    val percent = FileItemFactory.elapsedPercent(file.calcTime)
                    binding.progressBar.setProgress(percent)
                    binding.progress.text = "${percent}%"
                    binding.name.text = "${WakeupService.baseFileName(item.file!!.localFilePath)}.${item.file!!.toFormat}"
                    binding.subName.text = FileFormats.formatDate(item.file!!.createTime.time)
                    binding.goOnGroup.visibility = View.INVISIBLE
                    binding.retryGroup.visibility = View.INVISIBLE
                    binding.progressGroup.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.VISIBLE
                }
                status == 0 -> {
                    // Show retry button
                    binding.name.text = "${WakeupService.baseFileName(file.localFilePath)}.${item.file!!.toFormat}"
                    binding.subName.text = FileFormats.formatDate(item.file!!.createTime.time)
                    binding.goOnGroup.visibility = View.INVISIBLE
                    binding.retryGroup.visibility = View.VISIBLE
                    binding.progressGroup.visibility = View.INVISIBLE
                    binding.progressBar.visibility = View.INVISIBLE
                }
                else -> {
                    // Default
                    binding.name.text = "${WakeupService.baseFileName(file.localFilePath)}.${item.file!!.toFormat}"
                    binding.subName.text = FileFormats.formatDate(item.file!!.createTime.time)
                    binding.goOnGroup.visibility = View.INVISIBLE
                    binding.retryGroup.visibility = View.VISIBLE
                    binding.progressGroup.visibility = View.INVISIBLE
                    binding.progressBar.visibility = View.INVISIBLE
                }
            }
        } else {
            // Rows that are not type 1 require data to be non-null; isDirectory picks the folder
            // icon over the image icon.
            if (item.data!!.isDirectory) {
                binding.icon.setImageResource(R.drawable.ic_folder)
            } else {
                binding.icon.setImageResource(R.drawable.icon_convert_image)
            }
            binding.name.text = item.data!!.name
            binding.subName.text = item.data!!.subtitle
            binding.progressGroup.visibility = View.INVISIBLE
            binding.progressBar.visibility = View.INVISIBLE
            binding.retryGroup.visibility = View.INVISIBLE
            binding.goOnGroup.visibility = View.INVISIBLE
        }
    }

    /**
     * Listeners are attached here once per holder rather than on every bind. They receive the
     * holder, not a fixed position. The trailing index separates the root (0), the go-on group (1)
     * and the retry group (2). Each listener gets its own new Ref.LongRef, so no two of them share
     * that holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemConvertFileViewBinding> {
        val binding = ItemConvertFileViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder: BindingViewHolder<ItemConvertFileViewBinding> = BindingViewHolder(binding)

        binding.root.setOnLongClickListener(ConvertLongClickListener(binding.root, this, holder, 0))

        binding.root.setOnClickListener(ConvertFileClickListener(Ref.LongRef(), binding.root, this, holder, 0))

        binding.goOnGroup.setOnClickListener(ConvertFileClickListener(Ref.LongRef(), binding.goOnGroup, this, holder, 1))

        binding.retryGroup.setOnClickListener(ConvertFileClickListener(Ref.LongRef(), binding.retryGroup, this, holder, 2))

        return holder
    }
}
