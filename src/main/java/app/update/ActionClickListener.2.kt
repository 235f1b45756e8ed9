package app.update

// The branches of ActionClickListener.onClick (app/update) that name classes of parts not built
// yet, unchanged. This file is a holding place on the not-yet-built list: each part moves its
// branch back into the `when (mode)` of ActionClickListener when its class builds, and the file
// goes once empty.
// - 2: app.ui.convert.ConvertFragment (cloud conversion)
// - 3: app.image.TileImageView (named by nothing else)
// - 4: app.ui.file.FileMergeFragment, FileMergeDialogBinding, DebouncedClickListener2 (files)
// - 5: app.dialog.BottomSheetAlertDialog (UI base; it waits for app.update.EventReporter, which needs
//   the ads part's AnalyticsEvent, and lacks setTitleText/setMessageText/showDialog)
// - 8: app.ui.scan.ImagePagerAdapter (scan)
// - 9-12 and else: AboutFragment, FeedbackFragment, HelpServiceTelFragment, SettingOcrLangFragment,
//   SettingsFragment, settings.showNewFolderNameDialog (settings)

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
import app.ui.setting.SettingOcrLangFragment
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

            2 -> {
                val btn = view as TextView
                val frag = target as ConvertFragment
                frag.dialog?.dismiss()
                frag.dialog = null
                val state = frag.viewModel
                // Throws if no latch was set. The count-down releases whatever waits on it, after
                // the dialog is dismissed and cleared.
                val latch = state.latch!!
                latch.countDown()
            }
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
            5 -> {
                val btn = view as TextView
                val frag = target as AccountDeleteFragment
                val ctx = frag.requireContext()
                val dlg = BottomSheetAlertDialog(ctx)
                dlg.setTitleText(m_2.s(R.string.logoff))
                dlg.setMessageText(m_2.s(R.string.alert_ensure_delete_account))
                val listener = LambdaDispatcher(frag, 14)
                // The button text is null; the confirm action runs through dispatcher code 14.
                dlg.setPositiveButton(null, listener)
                dlg.showDialog()
            }
            8 -> {
                // This mode only casts the target and does nothing else.
                val adapter = target as ImagePagerAdapter
                // no action
            }
            9 -> {
                val tile = view as ListTile
                val frag = target as AboutFragment
                val ctx = frag.requireActivity()
                ctx.lifecycleScope.launch { frag.load() }
            }
            10 -> {
                val anchor = view as TextView
                val imm = AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                // The keyboard is hidden before validation. Empty content does nothing and shows
                // no toast.
                imm?.hideSoftInputFromWindow(anchor.windowToken, 0)
                val frag = target as FeedbackFragment
                val content = frag.binding.content.text.toString().trim()
                if (content.isNotEmpty()) {
                    val contact = frag.binding.contact.text.toString().trim()
                    if (contact.isEmpty()) {
                        val tip = m_2.s(R.string.feedbackContactHint2)
                        val cfg = ToastHelper.getBaseConfig()
                        val deco = VisibilityOrToastLambda(false, 2)
                        val popup = DelegatingPopupConfig(cfg, deco)
                        ToastHelper.setConfig(popup)
                        ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
                        ToastHelper.show(tip)
                        val focusView = frag.binding.contact
                        focusView.requestFocus()
                    } else {
                        // Feedback is submitted only when both content and contact are non-empty.
                        frag.lifecycleScope.launch { frag.submitFeedback(content, contact) }
                    }
                }
            }
            11 -> {
                val btn = view as TextView
                try {
                    val phone = "000-00000000"
                    // ACTION_DIAL opens the dialer without placing the call. A missing dialer app
                    // is logged rather than crashing.
                    val action = Intent().setAction("android.intent.action.DIAL").setData(Uri.parse("tel:$phone"))
                    val frag = target as HelpServiceTelFragment
                    frag.startActivity(action)
                } catch (ex: Exception) {
                    Log2.logException(message = ex)
                }
            }
            12 -> {
                val btn = view as TextView
                val frag = target as SettingOcrLangFragment
                val state = OcrLang(frag.lang)
                CommonUtils.getDefault().setLanguage(frag, state)
            }
            else -> {
                // Every unlisted mode ends up here, so its target must be a SettingsFragment.
                val item = view as ListTile
                val frag = target as SettingsFragment
                frag.lifecycleScope.launch { showNewFolderNameDialog(frag) }
            }
