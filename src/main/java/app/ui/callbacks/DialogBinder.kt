/*
 * Fills in a dialog layout once its view binding is ready, using the type code given at
 * construction to pick both the layout and the fragment class the host is cast to. Type 0 styles
 * the PDF/PSD dialog for a ConvertFragment and type 2 a rename dialog for an OpenOffceFragment.
 * Type 1 and any other code go to the folder dialog, which bindFolderAuth splits again by type.
 * The caller must pair the code with the matching binding and fragment, or the casts throw
 * ClassCastException.
 */
package app.ui.callbacks

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.camera.core.impl.c_2
import androidx.viewbinding.ViewBinding

import app.files.BindingCallback
import app.files.FileItemFactory
import app.scan.databinding.ConvertFolderAuthDialogBinding
import app.scan.databinding.ConvertPdfPsdDialogBinding
import app.ui.BaseFragment
import app.ui.convert.ConvertFragment
import app.ui.convert.ConvertSelectImageFragment
import app.ui.convert.SelectFileFragment
import app.ui.convert.OpenOffceFragment
import app.scan.databinding.ConvertEditNameDialogBinding
import app.fileutil.FileScanUtil
import app.update.ActionClickListener
import app.update.DebouncedClickListener
import app.fileutil.DimenUtils

import com.norvetor.scanner.R

import kotlin.jvm.internal.Ref
import l1.m_2

class DialogBinder(
    private val fragment: BaseFragment,
    private val type: Int
) : BindingCallback {

    override fun onBindingReady(binding: ViewBinding) {
        when (type) {
            0 -> { // Pdf psd dialog
                binding as ConvertPdfPsdDialogBinding
                val B = binding

                B.f.background = FileItemFactory.roundedBackground(
                    Color.WHITE, 0, 0, DimenUtils.dp(24f)
                )
                B.c.text = m_2.s(R.string.cvtd_psd_content1)

                // The host is cast only after the binding has been cast, so a wrong binding fails
                // first.
                val parent = fragment as ConvertFragment

                // Gray background button
                B.b.background = FileItemFactory.roundedBackground(
                    parent.colorOf(R.color.backgroundGray), 0, 0, DimenUtils.dp(8f)
                )

                // Primary color button
                B.g.background = FileItemFactory.roundedBackground(
                    parent.colorOf(R.color.primary), 0, 0,
                    DimenUtils.dp(8f)
                )

                // EditText
                val editText = B.e
                editText.background = FileItemFactory.roundedBackground(
                    0, parent.colorOf(R.color.primary),
                    DimenUtils.dpToPx(1f), DimenUtils.dp(12f)
                )
                // The field is cleared before the CountEditState watcher is attached, so this
                // setText does not reach the watcher.
                editText.setText("")
                editText.addTextChangedListener(CountEditState(0, B, parent))

                // The runnable is posted with a 200 ms delay, so it runs on the UI thread after
                // this binding pass has returned.
                editText.postDelayed(c_2(B, 14), 200)

                // Each button gets a new LongRef, so taps on one button never count toward the
                // debounce window of the other.
                B.b.setOnClickListener(ActionClickListener(Ref.LongRef(), B.b, parent, 2))
                B.g.setOnClickListener(DebouncedClickListener(Ref.LongRef(), B.g, B, parent, 4))
            }

            1 -> { // Open file failure dialog
                bindFolderAuth(binding as ConvertFolderAuthDialogBinding)
            }

            2 -> { // Rename Dialog
                binding as ConvertEditNameDialogBinding
                val B = binding
                val parent = fragment as OpenOffceFragment
                // The path comes through safe calls, so nameOf gets null when fileData or its data
                // is absent.
                val currentFileName = FileScanUtil.nameOf(parent.fileData?.data?.path)

                B.e.background = FileItemFactory.roundedBackground(
                    Color.WHITE, 0, 0, DimenUtils.dp(24f)
                )

                B.b.background = FileItemFactory.roundedBackground(
                    parent.requireContext().getColor(R.color.backgroundGray),
                    0, 0, DimenUtils.dp(8f)
                )

                B.f.background = FileItemFactory.roundedBackground(
                    parent.requireContext().getColor(R.color.primary), 0, 0, DimenUtils.dp(8f)
                )

                // EditText with primary color border
                val editText = B.d
                editText.background = FileItemFactory.roundedBackground(
                    0, parent.requireContext().getColor(R.color.primary),
                    DimenUtils.dpToPx(1f), DimenUtils.dp(12f)
                )
                // The current name fills both the text and the hint, so the hint shows once the
                // user clears the field. The watcher is attached afterwards, so this first setText
                // does not reach it.
                editText.setText(currentFileName)
                editText.hint = currentFileName
                editText.addTextChangedListener(CountEditState(1, B, parent))
                // Two EditNameDialogRunnable steps are queued: mode 0 on the next pass of the UI
                // loop and mode 1 about 200 ms later.
                editText.post(EditNameDialogRunnable(B, 0))
                editText.postDelayed(EditNameDialogRunnable(B, 1), 200)

                B.b.setOnClickListener(ConvertActionClickListener(Ref.LongRef(), B.b, parent, 3))
                B.f.setOnClickListener(DebouncedClickListener(Ref.LongRef(), B.f, B, parent, 6))
            }

            else -> {
                // Same as case 1
                bindFolderAuth(binding as ConvertFolderAuthDialogBinding)
            }
        }
    }

    /**
     * Switches on the same type as onBindingReady. Type 1 gives the load-failure variant, and
     * every other value gives the folder-authorization variant. onBindingReady calls this for type
     * 1 and for any code other than 0 and 2.
     */
    fun bindFolderAuth(binding: ConvertFolderAuthDialogBinding) {
        when (type) {
            1 -> {
                // Load failure dialog
                binding.e.background = FileItemFactory.roundedBackground(
                    -1, 0, 0, DimenUtils.dpToPx(24f).toFloat()
                )
                binding.g.text = m_2.s(R.string.hint)
                binding.c.text = m_2.s(R.string.cvt_open_file_fail)
                // Hide the two default buttons
                binding.b.visibility = View.GONE
                binding.d.visibility = View.GONE
                // Show single 'Return' button
                binding.f.text = m_2.s(R.string.cvt_return)
                val f = binding.f
                // Only the load-failure variant needs a ConvertSelectImageFragment host, because
                // its return button's listener is built for that class.
                val f2 = fragment as ConvertSelectImageFragment
                f.setOnClickListener(ThrottledClickListener(Ref.LongRef(), f, f2, 3))
            }
            else -> {
                // Folder authorization
                binding.e.background = FileItemFactory.roundedBackground(
                    -1, -1, 1, DimenUtils.dp(24f)
                )
                binding.c.text = m_2.s(R.string.cvtd_auth_content2)
                // The authorization variant instead requires a SelectFileFragment, whose listener
                // codes 5 and 6 drive the two buttons below.
                val parent = fragment as SelectFileFragment

                // Dismisses the dialog
                binding.b.setOnClickListener(SelectFileClickListener(Ref.LongRef(), binding.b, parent, 5))
                // Dismisses the dialog and opens the all-files access settings
                binding.f.setOnClickListener(SelectFileClickListener(Ref.LongRef(), binding.f, parent, 6))
            }
        }
    }
}
