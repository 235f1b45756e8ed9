package app.ui.convert

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.scan.databinding.OpenOffceFragmentBinding
import app.ui.BaseFragment
import com.norvetor.scanner.R
import common.AuthDialog
import common.ConvertKeys
import device.Screen
import extensions.fileUri
import extensions.viewBinding
import java.io.File
import kotlin.jvm.internal.m_2
import kotlinx.coroutines.launch
import layout.ToastView
import model.ConvertFile
import style.ToastStyle
import app.ui.helper.ToastHelper
import util.Dimens

@StabilityInferred(parameters = 0)
class OpenOffceFragment : BaseFragment(R.layout.open_offce_fragment) {
    /**
     * The caller sets this before navigating. onCreate takes it and clears it, and onDestroy
     * clears it again.
     */
    companion object {
        var pendingFile: ConvertFile? = null
    }

    val binding by viewBinding(OpenOffceFragmentBinding::bind)
    private val viewModel by viewModels<ConvertViewModel>()
    var dialog: AuthDialog? = null
    var fileData: ConvertFile? = null

    fun openFile(path: String?, mime: String?) {
        // Only a non-null path containing ConvertKeys.DOT is opened. Any other path shows the
        // retry toast.
        if (path != null && path.contains(ConvertKeys.DOT)) {
            lifecycleScope.launch {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(File(path).fileUri(), mime)
                // The read grant lets the chosen viewer read the file URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(intent, null))
            }
        } else {
            val message = m_2.s(R.string.cvt_share_retry)
            ToastHelper.setStyle(ToastStyle(ToastHelper.defaultStyle, ToastView(false, 2)))
            ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, Screen.info.displayMetrics()).toInt())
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
        val screen = Screen.info
        binding.topBar.setPadding(0, screen.statusBarHeight(), 0, 0)
        // The file name is capped at the screen width minus 152dp. For example, at density 3 on a
        // 1080px-wide screen, 1080 - 456 = 624px.
        val maxStrLength = screen.screenSize().x - Dimens.dpToPx(152f)
        binding.fileName.maxWidth = maxStrLength
        binding.fileName.text = fileData?.item?.name
        // The icon is set only when an item exists; the name above shows null text otherwise.
        if (fileData != null && fileData!!.item != null) {
            binding.fileIcon.setImageURI(File(fileData!!.item!!.path).fileUri())
        }
        binding.back.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.open.setOnClickListener {
            val file = fileData?.item
            if (file != null) {
                val path = file.path
                val mime = file.mimeType
                openFile(path, mime)
            }
        }
        binding.share.setOnClickListener {
            // Nothing is shared when there is no file item.
            fileData?.item?.let { fileItemData ->
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = fileItemData.mimeType
                intent.putExtra(Intent.EXTRA_STREAM, File(fileItemData.path).fileUri())
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(intent, null))
            }
        }
    }
}
