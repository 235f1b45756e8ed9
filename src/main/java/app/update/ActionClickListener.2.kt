package app.update

// The branches of ActionClickListener.onClick (app/update) that name classes not built,
// unchanged. This file is a holding place on the not-yet-built list: each branch goes
// back into the `when (mode)` of ActionClickListener (and drops its id from the branch
// that holds the parked ids there) when its class builds, and the file goes once empty.
// - 3: app.image.TileImageView (named by nothing else)
// - 8: app.ui.scan.ImagePagerAdapter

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
            8 -> {
                // This mode only casts the target and does nothing else.
                val adapter = target as ImagePagerAdapter
                // no action
            }
