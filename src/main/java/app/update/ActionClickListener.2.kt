package app.update

// The branches of ActionClickListener.onClick (app/update) that name classes of parts not built
// yet, unchanged. This file is a holding place on the not-yet-built list: each part moves its
// branch back into the `when (mode)` of ActionClickListener (and drops its id from the branch
// that holds the parked ids there) when its class builds, and the file goes once empty.
// - 3: app.image.TileImageView (named by nothing else)
// - 4: app.ui.file.FileMergeFragment, FileMergeDialogBinding, DebouncedClickListener2 (files)
// - 8: app.ui.scan.ImagePagerAdapter (scan)

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.who
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ui.convert.ConvertFragment
import app.ui.file.FileMergeFragment
import app.ui.mine.AccountDeleteFragment
import app.ui.mine.AccountFragment
import app.ui.mine.MineFragment
import app.ui.scan.ImagePagerAdapter
import app.ui.setting.AboutFragment
import app.ui.setting.FeedbackFragment
import app.ui.setting.HelpServiceTelFragment
import app.ui.setting.SettingsFragment
import app.widget.dialog.BottomSheet
import app.image.TileImageView
import app.export.DebouncedClickListener
import app.export.DialogsKt
import app.export.FragmentTransitionManager
import app.export2.DebouncedClickListener2
import app.dialog.BottomSheetAlertDialog
import app.ui.dispatch.LambdaDispatcher
import app.ui.helper.ToastHelper
import app.ui.common.DelegatingPopupConfig
import app.compose.widget.VisibilityOrToastLambda
import app.system.DisplayInfoProvider
import app.system.Log2
import app.sdk.OcrLang
import app.util5.CommonUtils
import app.core.AppContext
import appx.widget.ListTile
import appx.widget.TextViewX
import com.norvetor.scanner.R
import com.norvetor.scanner.databinding.FileMergeDialogBinding
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.m_2
import kotlin.system.exitProcess
import kotlinx.coroutines.launch
import settings.showNewFolderNameDialog

            3 -> {
                val iv = view as TileImageView
                val lambda = target as () -> Unit
                lambda.invoke()
            }
            4 -> {
                val btn = view as TextViewX
                val frag = target as FileMergeFragment
                val vm = frag.viewModel
                // The adapter's current files are copied to the view model before the merge
                // options open, so those options act on this selection.
                vm.selectedFiles = frag.adapter.files
                val ctx = frag.activity
                // A detached fragment has no activity, so nothing is shown.
                if (ctx == null) return
                DialogsKt.getDialog(ctx)
                val builder = DialogsKt.activityDialogs
                val context = frag.requireContext()
                val inflater = LayoutInflater.from(context)
                val binding = FileMergeDialogBinding.inflate(inflater, null, false)
                val cancelBtn = binding.btnCancel
                val deleteBtn = binding.itemMergeDelete
                val leaveBtn = binding.itemMergeLeave
                val root = binding.root
                val behavior = BottomSheet(context, false)
                behavior.customView = root
                // Each button gets its own LongRef, so debouncing is per button.
                deleteBtn.setOnClickListener(DebouncedClickListener2(Ref.LongRef(), deleteBtn, behavior, ctx, frag, 0))
                leaveBtn.setOnClickListener(DebouncedClickListener2(Ref.LongRef(), leaveBtn, behavior, ctx, frag, 1))
                cancelBtn.setOnClickListener(DebouncedClickListener(Ref.LongRef(), cancelBtn, behavior, 13))
                behavior.show()
                // The sheet is registered under its activity after it is shown.
                builder[ctx] = behavior
                androidx.fragment.app.i_2.v(ctx, ctx.lifecycle)
            }
            8 -> {
                // This mode only casts the target and does nothing else.
                val adapter = target as ImagePagerAdapter
                // no action
            }
