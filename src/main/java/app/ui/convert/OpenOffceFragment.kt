/*
 * Shows one converted file and lets the user go back, open, rename or share it. onCreate takes the
 * item a caller left in the companion's pendingFile, so that slot must be set before the fragment
 * is created. onViewCreated shows the item's name and icon. Back, open and rename each get a
 * ConvertActionClickListener, told apart by the last argument (0, 1 or 2), while share is handled
 * here with an ACTION_SEND chooser. openFile sends a path to an ACTION_VIEW chooser, or shows a
 * toast when the path has no dot.
 */
package app.ui.convert

import app.files.BindingDialog
import app.util3.BaseBuilder
import app.util3.viewBinding
import app.ui.common.DelegatingPopupConfig
import app.compose.widget.VisibilityOrToastLambda
import app.system.DisplayInfoProvider
import app.fileutil.DimenUtils
import model.ConvertItem
import l1.m_2
import app.ui.callbacks.ConvertActionClickListener
import kotlin.jvm.internal.Ref
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.scan.databinding.OpenOffceFragmentBinding
import app.ui.BaseFragment
import com.norvetor.scanner.R
import java.io.File
import kotlinx.coroutines.launch
import app.ui.helper.ToastHelper

@StabilityInferred(parameters = 0)
class OpenOffceFragment : BaseFragment(R.layout.open_offce_fragment) {
    companion object {
        /**
         * Hand-off slot that the caller writes before creation. onCreate moves it into fileData
         * and clears it, and onDestroy clears it again so a value left there does not reach a
         * later instance.
         */
        var pendingFile: ConvertItem? = null
    }

    val binding by viewBinding(OpenOffceFragmentBinding::bind)
    private val viewModel by viewModels<ConvertViewModel>()
    var dialog: BindingDialog? = null
    /**
     * When this is null, the name text is null, no icon is set and share does nothing.
     */
    var fileData: ConvertItem? = null

    /**
     * The only check is that the path contains a dot somewhere, so "/a.b/file" passes. A null
     * path, or one with no dot, shows the retry toast instead.
     */
    fun openFile(path: String?, mime: String?) {
        if (path != null && path.contains(".")) {
            lifecycleScope.launch {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(BaseBuilder.toShareUri(File(path)), mime)
                // Lets the app picked in the chooser read the URI built by toShareUri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(intent, null))
            }
        } else {
            val message = m_2.s(R.string.cvt_share_retry)
            // The toast gets a new style that wraps the current one, and a Y offset of 130 dp
            // converted to pixels with the display metrics.
            ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
            ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.info.displayMetrics()).toInt())
            ToastHelper.show(message)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        fileData = pendingFile
        pendingFile = null
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingFile = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val screen = DisplayInfoProvider.info
        binding.topBar.setPadding(0, screen.statusBarHeight, 0, 0)
        // If 152 dp comes to 456 px on a 1080 px wide screen, the name is capped at 624 px wide.
        val maxStrLength = screen.screenSize().x - DimenUtils.dpToPx(152f)
        binding.fileName.maxWidth = maxStrLength
        binding.fileName.text = fileData?.data?.name
        // Both checks guard the !! reads below; with no item or no data, the icon is left as laid
        // out.
        if (fileData != null && fileData!!.data != null) {
            binding.fileIcon.setImageURI(BaseBuilder.fileToUri(File(fileData!!.data!!.path)))
        }
        // Each button gets its own Ref.LongRef, so none of the three shares that value.
        binding.back.setOnClickListener(ConvertActionClickListener(Ref.LongRef(), binding.back, this, 0))
        binding.open.setOnClickListener(ConvertActionClickListener(Ref.LongRef(), binding.open, this, 1))
        binding.editName.setOnClickListener(ConvertActionClickListener(Ref.LongRef(), binding.editName, this, 2))
        binding.share.setOnClickListener {
            fileData?.data?.let { fileItemData ->
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = fileItemData.mimeType
                intent.putExtra(Intent.EXTRA_STREAM, BaseBuilder.toShareUri(File(fileItemData.path)))
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(intent, null))
            }
        }
    }
}
