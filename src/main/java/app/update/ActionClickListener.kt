/*
 * Handles clicks for many settings, account, file and convert screens through one listener type,
 * where the integer mode picks the action and target is cast to the object that action works on.
 * Every click first passes a debounce based on the shared lastClick time. Only then does the mode
 * branch run. In each branch, view and target must have the exact types that branch casts them to,
 * or the click throws ClassCastException. Some branches launch coroutines on a fragment, activity
 * or view model scope, so their work runs after onClick returns.
 */
package app.update

import app.ui.convert.ConvertFragment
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
import app.dialog.BottomSheetAlertDialog
import app.ui.dispatch.LambdaDispatcher
import app.ui.mine.AccountDeleteFragment
import app.ui.mine.AccountFragment
import app.ui.mine.MineFragment
import app.ui.setting.AboutFragment
import app.ui.setting.FeedbackFragment
import app.ui.setting.HelpServiceTelFragment
import app.ui.setting.SettingsFragment
import appx.widget.ListTile
import settings.showNewFolderNameDialog
import app.export.FragmentTransitionManager
import app.ui.helper.ToastHelper
import app.ui.common.DelegatingPopupConfig
import app.compose.widget.VisibilityOrToastLambda
import app.system.DisplayInfoProvider
import app.system.Log2
import app.util5.CommonUtils
import app.context.AppContext
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import l1.m_2
import kotlin.system.exitProcess
import kotlinx.coroutines.launch
import app.export.RoundProgressDialogHolder
import app.sdk.OcrLang
import app.ui.setting.SettingOcrLangFragment

/**
 * Listeners built with the same LongRef debounce together, since they read and write one shared
 * timestamp.
 */
class ActionClickListener(
    val lastClick: Ref.LongRef,
    val view: View,
    val target: Any?,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Ignore a click that follows the previous one within the double-tap timeout.
        val now = SystemClock.elapsedRealtime()
        // With a LongRef starting at 0, the first click sees elapsed equal to the whole uptime and
        // always passes.
        val elapsed = now - lastClick.element
        // The time is saved before the check, so ignored taps also restart the window. With a 300
        // ms timeout, taps at 0, 200 and 400 ms run only the first.
        lastClick.element = now
        if (elapsed <= ViewConfiguration.getDoubleTapTimeout()) return
        when (mode) {
            0 -> {
                val btn = view as TextView
                try {
                    // Close every task of the app, then end the process.
                    val am = (target as Context).getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // appTasks lists this app's own tasks, so only its tasks are finished and
                    // removed.
                    val tasks = am.appTasks
                    tasks.forEach { task -> task.finishAndRemoveTask() }
                    Process.killProcess(Process.myPid())
                    exitProcess(0)
                } catch (ex: Exception) {
                    // A failure is logged and the click then has no further effect.
                    Log2.logError(null, null, ex, false, 11)
                }
            }
            1 -> {
                val btn = view as TextView
                val holder = target as RoundProgressDialogHolder
                // runCatching drops any exception from cancel, so a dialog that cannot be
                // cancelled leaves the click silent.
                runCatching {
                    holder.dialog.cancel()
                }
            }
            6 -> {
                val btn = view as TextView
                val frag = target as AccountFragment
                val vm = frag.viewModelLazy.value
                // The reload runs in the view model's scope, so it is not tied to the fragment
                // being closed below.
                vm.viewModelScope.launch { vm.load() }
                // The fragment that opened this one is found by its who; if none is found, the
                // screen stays open.
                val caller = CommonUtils.getByName(frag.who)
                if (caller != null) {
                    FragmentTransitionManager.closeFragment(caller, frag)
                }
            }
            7 -> {
                val text = view as TextView
                val frag = target as MineFragment
                val binding = frag.binding
                val fullText = binding.textId.text.toString()
                // Copying happens only when the label starts with the prefix. Every "ID:" is
                // removed and the rest is trimmed, so "ID: 12345" copies "12345".
                if (fullText.startsWith("ID:")) {
                    val stripped = fullText.replace("ID:", "").trim()
                    val label = m_2.s(R.string.userId)
                    val cm = AppContext.get().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    cm?.setPrimaryClip(ClipData.newPlainText(label, stripped))
                    val msg1 = m_2.s(R.string.copied)
                    val msg2 = m_2.s(R.string.userId)
                    // The two strings are joined with no separator between them.
                    val formatted = msg1 + msg2
                    val cfg = ToastHelper.currentStyle
                    val deco = VisibilityOrToastLambda(false, 2)
                    // The current toast style is wrapped, and the toast is raised 130 dp,
                    // converted to pixels for this display.
                    val popup = DelegatingPopupConfig(cfg, deco)
                    ToastHelper.setStyle(popup)
                    ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
                    ToastHelper.show(formatted)
                }
            }
            5 -> {
                val btn = view as TextView
                val frag = target as AccountDeleteFragment
                val ctx = frag.requireContext()
                val dlg = BottomSheetAlertDialog(ctx)
                dlg.setTitle(m_2.s(R.string.logoff))
                dlg.setMessage(m_2.s(R.string.alert_ensure_delete_account))
                // The confirm button is routed back to the fragment through LambdaDispatcher with
                // code 14.
                val listener = LambdaDispatcher(frag, 14)
                dlg.setPositiveButton(null, listener)
                dlg.show()
            }
            9 -> {
                val tile = view as ListTile
                val frag = target as AboutFragment
                val ctx = frag.requireActivity()
                // The load runs in the activity's lifecycle scope, not the fragment's.
                ctx.lifecycleScope.launch { frag.load() }
            }
            10 -> {
                val anchor = view as TextView
                val imm = AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                // The keyboard is hidden before the fields are checked, so it closes even when
                // nothing is sent.
                imm?.hideSoftInputFromWindow(anchor.windowToken, 0)
                val frag = target as FeedbackFragment
                val content = frag.binding.content.text.toString().trim()
                // Blank feedback after trimming does nothing: no toast and no request.
                if (content.isNotEmpty()) {
                    val contact = frag.binding.contact.text.toString().trim()
                    if (contact.isEmpty()) {
                        val tip = m_2.s(R.string.feedbackContactHint2)
                        val cfg = ToastHelper.currentStyle
                        val deco = VisibilityOrToastLambda(false, 2)
                        val popup = DelegatingPopupConfig(cfg, deco)
                        ToastHelper.setStyle(popup)
                        ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
                        ToastHelper.show(tip)
                        // Focus moves to the contact field so the user can fill it in right away.
                        val focusView = frag.binding.contact
                        focusView.requestFocus()
                    } else {
                        // Both values are sent already trimmed.
                        frag.lifecycleScope.launch { frag.submitFeedback(content, contact) }
                    }
                }
            }
            11 -> {
                val btn = view as TextView
                try {
                    val phone = "000-00000000"
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call. A missing dialer app raises an exception that is caught below.
                    val action = Intent().setAction("android.intent.action.DIAL").setData(Uri.parse("tel:$phone"))
                    val frag = target as HelpServiceTelFragment
                    frag.startActivity(action)
                } catch (ex: Exception) {
                    Log2.logError(null, null, ex, false, 11)
                }
            }
            12 -> {
                val btn = view as TextView
                val frag = target as SettingOcrLangFragment
                val state = OcrLang(frag.selectedLang)
                // The selected language is wrapped in OcrLang and handed to the default transition
                // runner with the fragment.
                CommonUtils.getDefault().runTransition(frag, state)
            }
            4 -> {
                val btn = view as appx.widget.TextViewX
                val frag = target as app.ui.file.FileMergeFragment
                val vm = frag.viewModel
                // Only adapter items of type OcrItem are kept. They are stored on the view model
                // before the dialog opens, and even if the activity check below returns early.
                vm.selectedFiles = frag.adapter.items.filterIsInstance<app.update.OcrItem>()
                val ctx = frag.activity
                // Without an attached activity, no dialog is built.
                if (ctx == null) return
                // A dialog already held for this activity is dismissed first, so the new one is
                // not stacked on it.
                app.export.dismissDialog(ctx)
                val builder = app.export.activityDialogs
                val context = frag.requireContext()
                val inflater = LayoutInflater.from(context)
                val binding = app.scan.databinding.FileMergeDialogBinding.inflate(inflater, null, false)
                val cancelBtn = binding.btnCancel
                val deleteBtn = binding.itemMergeDelete
                val leaveBtn = binding.itemMergeLeave
                val root = binding.root
                val behavior = app.widget.dialog.BottomSheet(context, false)
                behavior.contentView = root
                // Each dialog button gets its own fresh LongRef, so its debounce is separate from
                // this listener's. The delete and leave buttons differ only by their last
                // argument.
                deleteBtn.setOnClickListener(app.export2.DebouncedClickListener2(Ref.LongRef(), deleteBtn, behavior, ctx, frag, 0))
                leaveBtn.setOnClickListener(app.export2.DebouncedClickListener2(Ref.LongRef(), leaveBtn, behavior, ctx, frag, 1))
                cancelBtn.setOnClickListener(app.export.DebouncedClickListener(Ref.LongRef(), cancelBtn, behavior, 13))
                behavior.show()
                // The new sheet is stored in activityDialogs under its activity after it is shown.
                builder[ctx] = behavior
                ctx.lifecycle.addObserver(app.ui.file.FileSelectFragmentDismissObserver(ctx))
            }
            // Held in ActionClickListener.2.kt until the classes they need build.
            2 -> {
                val btn = view as TextView
                val frag = target as ConvertFragment
                // The dialog is dismissed and its reference cleared before the latch is released.
                frag.dialog?.dismiss()
                frag.dialog = null
                val state = frag.convertTask
                val latch = state.passwordLatch!!
                latch.countDown()
            }
            // Modes 3 and 8 do nothing beyond the debounce update.
            3, 8 -> {}
            else -> {
                // Any mode not listed above, negative ones included, opens the new folder name
                // dialog on the settings screen.
                val item = view as ListTile
                val frag = target as SettingsFragment
                frag.lifecycleScope.launch { showNewFolderNameDialog(frag) }
            }
        }
    }
}
