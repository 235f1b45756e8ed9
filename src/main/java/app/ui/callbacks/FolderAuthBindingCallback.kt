/*
 * Sets up the folder authorisation dialog once its binding is ready: the container gets a rounded
 * background, and cancel and confirm get debounced click listeners. Each button has its own
 * Ref.LongRef, so a tap on one does not suppress a tap on the other, and confirm also carries the
 * folder ID and position.
 */
package app.ui.callbacks

import app.files.BindingCallback
import app.files.FileItemFactory
import app.scan.databinding.ConvertFolderAuthDialogBinding
import app.ui.convert.SelectFileFragment
import app.fileutil.DimenUtils
import androidx.viewbinding.ViewBinding
import kotlin.jvm.internal.Ref

// Folder auth dialog: rounded background plus the two click handlers.
class FolderAuthBindingCallback(
    private val fragment: SelectFileFragment,
    private val folderId: String,
    private val position: Int
) : BindingCallback {
    override fun onBindingReady(viewBinding: ViewBinding) {
        val binding = viewBinding as ConvertFolderAuthDialogBinding
        binding.container.background = FileItemFactory.roundedBackground(-1, 0, 0, DimenUtils.dp(24f))
        val lastClick = Ref.LongRef()
        binding.cancel.setOnClickListener(SelectFileClickListener(lastClick, binding.cancel, fragment, 7))
        val folder = folderId
        val index = position
        val last2 = Ref.LongRef()
        binding.confirm.setOnClickListener(DebouncedClickListener(last2, binding.confirm, fragment, folder, index))
    }
}
