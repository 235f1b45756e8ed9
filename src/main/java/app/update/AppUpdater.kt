/*
 * Checks a remote update record, decides from its type whether to stay silent or show an update
 * dialog, and reports an APK download through one progress notification. checkUpdate acts only
 * when the offered version differs from the version the user chose to ignore. In that case it
 * resets the per-version state in DefaultStore and records the running version code and install
 * time. checkUpdateManually skips that gate and always ends in a dialog or a toast. Both paths
 * call showUpdateDialog, which uses updateDialog to keep at most one dialog on screen and hands
 * the download and update buttons to listener classes. showDownloadProgress reuses one builder and
 * notification id, and installApk passes a finished file to the system installer.
 */
package app.update

import android.Manifest
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.util.TypedValueCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import app.base.appContext
import app.base.appVersionCode
import app.core.ActivityTracker
import app.core.Result
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.system.Log2
import app.ui.helper.ToastHelper
import app.data.http.AppUpdate
import app.cache.DefaultStore
import app.convert3.UpdateRepository
import app.scan.databinding.AppUpdateDialogBinding
import app.ui.MainActivity
import app.util.getUriForFile
import app.util.stringRes
import app.widget.dialog.Dialog
import coil.load
import coil.transform.RoundedCornersTransformation
import com.norvetor.scanner.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ReceiveChannel
import kotlin.jvm.internal.Ref
import java.io.File

/** Handles checking for app updates and updating. */
object AppUpdater {

    /**
     * Main dispatcher with a SupervisorJob, so one failed child coroutine does not cancel the
     * others launched in this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Both objects are created on first access rather than when this object loads.
     */
    private val notificationManagerLazy = lazy { NotificationChannelInit() }
    private val updateRepoLazy = lazy { UpdateRepository() }

    var downloadJob: Job? = null
    val updateDialogVisible = MutableLiveData(false)
    /**
     * Prefixed with the package name; showDownloadProgress sends it as a broadcast limited to this
     * package by setPackage.
     */
    val downloadNotifyAction = "${appContext().packageName}.upgrade.notify"

    /** Checks for updates. */
    suspend fun checkUpdate(activity: MainActivity, disableAutoUpdate: Boolean) {
        val result = updateRepoLazy.value.checkUpdate(disableAutoUpdate)
        // Any non-success result ends the check silently, and the cast below relies on this check
        // having passed.
        if (!Result.isSuccess(result.value)) return
        val update = result.value as AppUpdate
        // A record without a version or package URL counts as no update.
        if (update.version.isEmpty() || update.pkgUrl.isEmpty()) return

        // The stored ignored version gates everything below. For example, with "2.1" ignored, an
        // offer of "2.1" stores and shows nothing, while an offer of "2.2" clears the mark and
        // continues.
        if (update.version != DefaultStore.store.decodeString("ignoreAppUpdateVersion")) {
            val mmkv = DefaultStore.store
            // A new version clears the ignore mark and the silence flag, then records the version
            // code that is running now.
            mmkv.encode("ignoreAppUpdateVersion", "")
            mmkv.encode("appUpdateSilence", false)
            mmkv.encode("previousAppUpdateVersionCode", appVersionCode())

            // Takes the later of first install and last update; on a fresh install the two are
            // equal. If the package info cannot be read, 0 is stored instead.
            val installTime = try {
                val info = appContext().packageManager.getPackageInfo(appContext().packageName, 0)
                maxOf(
                    info.lastUpdateTime,
                    info.firstInstallTime
                )
            } catch (e: Exception) {
                Log2.logError(null, null, e, false, 11)
                0L
            }
            mmkv.encode("previousAppUpdateInstallTime", installTime)

            // Update types other than "1", "2" and "3" leave this false and show nothing, although
            // the stored state above has already been reset.
            updateDialogVisible.value = false
            // "1": silent, "2": dialog that can be ignored, "3": dialog that cannot be ignored
            when (update.updateType) {
                "1" -> {
                    // Silent type: sets the silence flag and raises the visibility flag without
                    // showing any dialog.
                    mmkv.encode("appUpdateSilence", true)
                    updateDialogVisible.value = true
                }

                "2" -> {
                    showUpdateDialog(activity, update, ignorable = true)
                    updateDialogVisible.value = true
                }

                "3" -> {
                    showUpdateDialog(activity, update, ignorable = false)
                }
            }
        }
    }


    /** Checks for updates manually. */
    suspend fun checkUpdateManually(context: Context) {
        // Always asks the repository with true and skips both the ignore gate and the empty
        // version or URL check, so an ignored version is still offered here.
        val result = updateRepoLazy.value.checkUpdate(true)
        if (!Result.isSuccess(result.value)) return
        val update = result.value as AppUpdate

        // Type "1", which is silent on the automatic path, still gets an ignorable dialog here.
        // Any other value means no update and shows a toast.
        when (update.updateType) {
            "1", "2" -> {
                showUpdateDialog(context, update, ignorable = true)
            }

            "3" -> {
                showUpdateDialog(context, update, ignorable = false)
            }

            else -> {
                ToastHelper.show(stringRes(R.string.settings_no_app_update))
            }
        }
    }

    private var updateDialog: Dialog? = null

    private fun showUpdateDialog(
        context: Context,
        update: AppUpdate,
        ignorable: Boolean
    ) {
        // A dismissed dialog reports not showing, so a fresh one is built on the next call.
        if (updateDialog?.isShowing == true) {
            // it's already showing
            return
        }

        val binding =
            AppUpdateDialogBinding.inflate(LayoutInflater.from(context))
        // Rounds only the top-left and top-right corners, each by 24 dp converted to pixels with
        // the current display metrics; the bottom corners stay square.
        binding.background.load(R.drawable.img_app_update) {
            transformations(
                RoundedCornersTransformation(
                    TypedValueCompat.dpToPx(24f, DisplayInfoProvider.displayInfo.metrics()),
                    TypedValueCompat.dpToPx(24f, DisplayInfoProvider.displayInfo.metrics()),
                    0f,
                    0f
                )
            )
        }

        binding.textNote.text = update.releaseNote
        // Ignorable dialogs offer ignore and a close icon, and forced dialogs offer exit instead.
        // The download controls and progress group start hidden.
        binding.textIgnore.isVisible = ignorable
        binding.textExit.isVisible = !ignorable
        binding.textDownloadCancel.isVisible = false
        binding.textDownloadBack.isVisible = false
        binding.groupProgress.isVisible = false
        binding.imageCancel.isVisible = ignorable

        val dialog = Dialog(context)
        dialog.customView = binding.root
        dialog.pendingWidth = 0
        dialog.horizontalMargin = 0
        dialog.setCanceledOnTouchOutside(false)
        // A forced dialog cannot be closed by back or by an outside touch, leaving only update or
        // exit.
        dialog.setCancelable(ignorable)
        binding.textIgnore.setOnClickListener {
            // Stores this version so checkUpdate skips it until a different version is offered,
            // and sets the silence flag.
            DefaultStore.store.encode("ignoreAppUpdateVersion", update.version)
            DefaultStore.store.encode("appUpdateSilence", true)
            dialog.dismiss()
        }
        binding.textExit.setOnClickListener {
            // Closes every task of the app, then ends the process.
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks.forEach { it.finishAndRemoveTask() }
            Process.killProcess(Process.myPid())
        }
        // These three buttons behave as their listener classes decide; each listener gets a fresh
        // Ref.LongRef plus the views or dialog it is given here.
        binding.textDownloadCancel.setOnClickListener(UpdateDialogClickListener(Ref.LongRef(), binding.textDownloadCancel, binding, ignorable))
        binding.textDownloadBack.setOnClickListener(DialogClickListener(Ref.LongRef(), binding.textDownloadBack, dialog, context, 1))
        binding.textUpdate.setOnClickListener(AppUpdateClickListener(Ref.LongRef(), binding.textUpdate, context, dialog, update, binding, ignorable, this))
        binding.imageCancel.setOnClickListener {
            dialog.dismiss()
        }
        // Stored before show. If show throws, the error is logged and the dialog is not showing,
        // so the guard above lets a later call try again.
        updateDialog = dialog
        try {
            dialog.show()
        } catch (e: Exception) {
            Log2.logError(null, null, e, false, 11)
        }
    }

    /**
     * Progress of the running APK download, from 0 to 1, or -1 when it fails; closed when the
     * download ends.
     */
    var downloadChannel: ReceiveChannel<Float>? = null
    var apkFile: File? = null

    /**
     * Opens the system installer with a content URI from getUriForFile. The read grant lets the
     * installer open it, and NEW_TASK allows starting from a non-activity context. Failures such
     * as having no handler are logged, not thrown.
     */
    fun installApk(context: Context, apkFile: File) {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setDataAndType(apkFile.getUriForFile(), "application/vnd.android.package-archive")
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Exception) {
            Log2.logError(null, null, e, false, 11)
        }
    }

    /**
     * One builder is kept across calls so every update changes the same notification instead of
     * building a new one.
     */
    private var downloadNotification: NotificationCompat.Builder? = null

    suspend fun showDownloadProgress(progress: Float) {
        try {
            val context = appContext()
            // Before Android 13 nothing is posted while notifications are disabled. From 13 on, a
            // permission not yet granted also reads as disabled, so the request below decides.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(context).areNotificationsEnabled()) return

            // Converts to a whole percent and clamps it: 0.456 gives 45, -1 gives 0 and 1.2 gives
            // 100.
            val setProgress = (progress * 100).toInt().coerceIn(0, 100)
            // On the first call the builder is created, configured and stored. Later calls only
            // change its progress, title and text.
            val builder = downloadNotification ?: NotificationCompat.Builder(
                context,
                "download_channel"
            ).also {
                downloadNotification = it
                it.priority = NotificationCompat.PRIORITY_MAX
                it.setSmallIcon(context.applicationInfo.icon)
                it.setAutoCancel(false)
                it.setSound(null)
                it.setContentText(stringRes(R.string.settings_notify_download_cancel))
                // Tapping sends a broadcast with downloadNotifyAction to this package.
                // FLAG_IMMUTABLE satisfies the mutability flag that recent Android versions
                // require.
                it.setContentIntent(
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent(downloadNotifyAction)
                            .setPackage(context.packageName)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }

            builder.setProgress(100, setProgress, false)
            when {
                // Failure is tested first, so -1 shows a failed title over an empty bar. Progress
                // of 1 or more marks completion and lets a tap clear the notification. Anything
                // else shows the percent in the title, for example "45%".
                progress < 0f -> {
                    builder.setContentTitle(stringRes(R.string.settings_notify_download_failed))
                    builder.setContentText("")
                }
                progress >= 1f -> {
                    builder.setContentTitle(stringRes(R.string.settings_notify_download_complete))
                    builder.setContentText("")
                    builder.setAutoCancel(true)
                }
                else -> {
                    builder.setContentTitle(
                        appContext().getString(
                            R.string.settings_app_update_progress,
                            "$setProgress%"
                        )
                    )
                    builder.setContentText(stringRes(R.string.settings_notify_download_cancel))
                }
            }

            // On Android 13 and later, every call asks for POST_NOTIFICATIONS through the top
            // activity. No request is made when the top activity is not a ComponentActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val topActivity = ActivityTracker.getTopActivity()
                if (topActivity is ComponentActivity) {
                    ActivityResults.requestPermissions(topActivity, Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            // Uses the fixed id 100, so each call replaces the previous notification. Any
            // exception in this method is logged and never reaches the caller.
            notificationManager().notify(100, builder.build())
        } catch (e: Exception) {
            Log2.logError(null, null, e, false, 11)
        }
    }

    fun notificationManager(): NotificationManagerCompat {
        return notificationManagerLazy.value
    }
}
