package app

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.camera.core.CameraFrames
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.AuthCache
import app.cache.DefaultStore
import app.convert3.ApiRepository
import app.convert3.UserSession
import app.helper.scan.ScanDocument
import app.ui.file.FileContainerFragment
import app.ui.file.FileListFragment
import app.ui.MainFragment
import app.ui.mine.JoinVipFragment
import com.norvetor.scanner.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

// What the tests that start the app share: a first run's statics, the start from the launcher
// intent, polling waits with a real-time deadline, and the close that puts the statics back.

/** The app as on its first run: no stored answers, no session, the stub backend up. */
fun firstRun() {
    DefaultStore.store.clearAll()
    resetSession()
    StubServer.start()
}

/** Drops the session the app's start left (for the JVM's later tests). */
fun resetSession() {
    @Suppress("UNCHECKED_CAST")
    UserSession.userLiveData.value = app.core.Result.EMPTY as app.core.Result<app.convert3.User>
    AuthCache.store.clearAll()
}

/** Runs the main looper [ms] ms on, then lays out the Compose screens as a drawn frame would. */
fun idle(ms: Long = 1000) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    layOutCompose()
}

/**
 * Lays out every Compose root of the shown windows (the activity's and the dialogs'). A change that keeps
 * a root's size only invalidates it, and Compose lays that out when the window draws: no frame draws it here.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun layOutCompose() {
    val global = WindowManagerGlobal.getInstance()
    fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }
    global.viewRootNames.mapNotNull { global.getRootView(it) }.flatMap(::roots).forEach { it.measureAndLayoutForTest() }
}

/** Runs the main looper [step] ms at a time until [found] gives a value (a false counts as none), for [seconds] of real time. */
fun <T> waitFor(what: String, seconds: Int = 30, step: Long = 1000, found: () -> T?): T {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < deadline) {
        idle(step)
        found()?.takeIf { it != false }?.let { return it }
        Thread.sleep(20)
    }
    return found()?.takeIf { it != false } ?: throw AssertionError("timed out: $what")
}

/** Runs [block] on the IO dispatcher while the main looper runs. */
fun <T> onIo(block: suspend () -> T): T {
    val job = CoroutineScope(Dispatchers.IO).async { block() }
    while (!job.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return runBlocking { job.await() }
}

/**
 * The app from its launcher intent with animations off (the camera screen's shutter pulse is
 * endless), the privacy terms agreed when [agree].
 */
fun launch(agree: Boolean = true): ActivityController<FragmentActivity> {
    val app = RuntimeEnvironment.getApplication()
    Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup()
    idle()
    if (agree) ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.textAgree).performClick()
    return controller
}

/** The guest session, once there, made VIP on the stub server (the reward gates let VIPs pass). */
fun becomeVip() {
    waitFor("the guest session starts", 60) { UserSession.userLiveData.value?.getOrNull() }
    StubServer.setPaid(AuthCache.getToken(), true)
    runBlocking { UserSession.loadActiveUser() }
}

/** An account of its own signed in on the stub server, so a test's recognitions don't share the run's server quota. */
fun signInOwnAccount() {
    val phone = "139" + (10000000 + java.util.Random().nextInt(89999999))
    onIo { ApiRepository().run { fetchDetail(phone); loginWithCode(phone, StubServer.sentCode(phone)!!) } }
}

fun FragmentActivity.mainScreen(): MainFragment =
    waitFor("the main screen shows", 60) { supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment? }

/** The Files tab's list. */
fun FragmentActivity.filesList(): FileListFragment = (mainScreen().tabFragments[1] as FileContainerFragment).childFragmentManager
    .findFragmentByTag(FileListFragment::class.java.name) as FileListFragment

/** A scanned page (a photo in [color] flushed into its page folder, as the scan makes pages); its folder is named [name]. */
fun scannedPage(name: String, color: Int = Color.TRANSPARENT): String {
    val app = RuntimeEnvironment.getApplication()
    val photo = File(app.cacheDir, "$name.png")
    photo.outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    val dir = File(app.filesDir, name).apply { mkdirs() }
    onIo { ScanDocument(dir.path, Uri.fromFile(photo)).flush() }
    return dir.path
}

/** Waits for the start-up VIP page (three seconds after start on the first tab, for a user without VIP) and closes it. */
fun FragmentActivity.closeStartVip() {
    waitFor("the start-up VIP page", 60) { supportFragmentManager.fragments.filterIsInstance<JoinVipFragment>().firstOrNull() }.close()
    idle()
}

/** Destroys the activity (a live one takes the navigator's requests), runs what its screens left queued, drops the session. */
fun finish(controller: ActivityController<*>?) {
    System.clearProperty(CameraFrames.IMAGE_PROPERTY)
    controller?.pause()?.stop()?.destroy()
    idle()
    resetSession()
}
