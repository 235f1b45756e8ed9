package app.scan.ui

import account.AccountManager
import account.UserSession
import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import appx.base.FlowBus
import bars.SystemBars
import base.AppContext
import camera.CameraFragment
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.norvetor.scanner.R
import databinding.MainActivityBinding
import databinding.OcrNeedLoginDialogBinding
import databinding.PrivacyDialogBinding
import databinding.VipJoinDialogBinding
import dialog.ProgressDialog
import ext.stringOf
import kotlin.jvm.internal.Reflection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.FragmentNavigator
import main.LaunchChecker
import main.MainFragment
import main.MainViewModel
import main.PrivacyPolicySpan
import main.UserAgreementSpan
import okio.buffer
import okio.source
import prefs.AppPrefs
import prefs.SettingsPrefs
import toast.showToast
import uikit.LinkTouchMovementMethod
import uikit.dp
import util.Logs
import util.PermissionUtils
import util.WindowUtils

class MainActivity : AppCompatActivity() {
    private var lastBackPressTime: Long = 0
    private var resumeCount = 0
    /**
     * Enabled from the start and registered in onCreate against this activity's lifecycle, so
     * every back press goes through this callback rather than the default finish.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The lookup uses the same class-name tag that onCreate gives MainFragment when adding
            // it, so a lookup under any other tag would return null.
            val defaultFragment = supportFragmentManager.findFragmentByTag(MainFragment::class.java.name)
            // The press counts as handled only when MainFragment's current tab is its first
            // fragment and one of the two calls on that tab's child fragment manager returns true.
            val isDefaultNavigationFragmentHandled = defaultFragment is MainFragment && (
                defaultFragment.fragments[defaultFragment.currentIndex] ==
                defaultFragment.fragments[0]
            ) && with(defaultFragment.fragments[0].childFragmentManager) { R() || V() }
            if (isDefaultNavigationFragmentHandled) return
            // Once MainFragment exists, the same two calls are tried on the activity's own
            // fragment manager, and a true result from either ends handling here.
            if (defaultFragment != null && (supportFragmentManager.R() || supportFragmentManager.V())) return

            val currentTimeMillis = System.currentTimeMillis()
            // Two presses within 2000 ms exit: a press at t shows the toast and records t, a press
            // at t+1500 finishes, while a press at t+2500 shows the toast again and restarts the
            // window from t+2500.
            if ((currentTimeMillis - lastBackPressTime) < 2000L) {
                finish()
            } else {
                showToast(
                    AppContext.get().getString(R.string.alert_press_again_to_exit, *emptyArray<Any>()),
                    0
                )
                lastBackPressTime = currentTimeMillis
            }
        }
    }

    init {
        Reflection.getOrCreateKotlinClass(MainViewModel::class.java)
    }

    /**
     * Inflated only on first access, which is setContentView in onCreate; no locking is used, so
     * it must only be read from the main thread.
     */
    private val binding by lazy(
        LazyThreadSafetyMode.NONE,
        MainLayoutProvider(this),
    )

    override fun onCreate(savedInstanceState: Bundle?) {

        // Window styling runs before super.onCreate and setContentView, and any exception is
        // logged so a styling failure does not stop the activity from starting.
        SystemBars.prepare(window)
        val window = window

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                )
                WindowUtils.setBarsAppearance(window, false, false, true)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            Logs.e(throwable = e)
        }

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Without a stored agreement the privacy dialog is shown and the permission request and
        // launch check wait for the agree tap; otherwise they run at once in a coroutine tied to
        // this activity.
        val agreed = AppPrefs.store.getBoolean("agreePrivacy", false)
        if (!agreed) {
            agreePrivacy()
        } else {
            lifecycleScope.launch {
                PermissionUtils.request(
                    this@MainActivity, arrayOf(Manifest.permission.READ_PHONE_STATE)
                )
                LaunchChecker.check(this@MainActivity, true)
            }
        }

        FragmentNavigator.instance.bindActivity(this)
        // On recreation the fragment manager restores MainFragment itself, so adding it only on a
        // fresh start keeps a single instance under the tag the back callback looks up.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, MainFragment(), MainFragment::class.java.name)
                .commit()

            if (SettingsPrefs.store.getBoolean("openCameraOnLaunch", false)) {
                // Launching defers the camera push until onCreate has returned, after the
                // navigator was bound to this activity above.
                lifecycleScope.launch(Dispatchers.Main) {
                    val cameraFragment = CameraFragment.newInstance(CameraFragment.DEFAULT_MODE)
                    FragmentNavigator.instance.push(cameraFragment)
                }
            }
        }

        onBackPressedDispatcher.addCallback(this, backPressCallback)

        // Only the value 1 opens the login dialog; any other value published on this channel is
        // ignored.
        FlowBus.of("NeedLogin")
            .observe(this) {
                if (it == 1) {
                    val v = OcrNeedLoginDialogBinding.inflate(LayoutInflater.from(this))
                    Coil.imageLoader(v.background.context)
                        .enqueue(
                            ImageRequest.Builder(v.background.context)
                                .data(R.drawable.img_dialog_bg_blue)
                                .target(v.background)
                                .transformations(RoundedCornersTransformation(24f.dp()))
                                .build()
                        )
                    val dialog = ProgressDialog(this)
                    dialog.contentView = v.root
                    dialog.customLayout = true
                    dialog.horizontalPadding = 0
                    dialog.setCanceledOnTouchOutside(false)

                    // Each button keeps its own last-tap time, and the time is updated even on an
                    // ignored tap, so a rapid series of taps keeps being ignored until a gap
                    // longer than the double-tap timeout. The first tap always passes because
                    // elapsed realtime is far larger than the timeout.
                    var lastOkClick = 0L
                    v.btnOk.setOnClickListener {
                        val now = SystemClock.elapsedRealtime()
                        val elapsed = now - lastOkClick
                        lastOkClick = now
                        if (elapsed <= ViewConfiguration.getDoubleTapTimeout()) return@setOnClickListener
                        dialog.dismiss()
                    }
                    var lastCloseClick = 0L
                    v.imageClose.setOnClickListener {
                        val now = SystemClock.elapsedRealtime()
                        val elapsed = now - lastCloseClick
                        lastCloseClick = now
                        if (elapsed <= ViewConfiguration.getDoubleTapTimeout()) return@setOnClickListener
                        dialog.dismiss()
                    }
                    dialog.show()
                }
            }

        FlowBus.of("OcrLimit").observe(this) {

            // A session is taken only from a successful account state; with no session nothing is
            // shown at all.
            val state = AccountManager.state.value
            val session = (if (state != null && state.isSuccess()) state.data else null) as UserSession?
            if (session != null) {
                val isVip = session.user.vipInfo?.isValid == true

                // Non-VIP users get the join dialog; VIP users get a toast instead.
                if (!isVip) {
                    val v = VipJoinDialogBinding.inflate(LayoutInflater.from(this))
                    Coil.imageLoader(v.background.context)
                        .enqueue(
                            ImageRequest.Builder(v.background.context)
                                .data(R.drawable.img_dialog_bg_red)
                                .target(v.background)
                                .transformations(RoundedCornersTransformation(24f.dp()))
                                .build()
                        )
                    val dialog = ProgressDialog(this)
                    dialog.contentView = v.root
                    dialog.customLayout = true
                    dialog.horizontalPadding = 0
                    dialog.setCanceledOnTouchOutside(false)

                    var lastOkClick = 0L
                    v.btnOk.setOnClickListener {
                        val now = SystemClock.elapsedRealtime()
                        val elapsed = now - lastOkClick
                        lastOkClick = now
                        if (elapsed <= ViewConfiguration.getDoubleTapTimeout()) return@setOnClickListener
                        dialog.dismiss()
                    }
                    var lastCloseClick = 0L
                    v.imageClose.setOnClickListener {
                        val now = SystemClock.elapsedRealtime()
                        val elapsed = now - lastCloseClick
                        lastCloseClick = now
                        if (elapsed <= ViewConfiguration.getDoubleTapTimeout()) return@setOnClickListener
                        dialog.dismiss()
                    }
                    dialog.show()
                } else
                    showToast(
                        stringOf(R.string.ocr_no_count),
                        color = -892832
                    )
            }
        }
    }

    /**
     * The dialog can be closed neither by touching outside nor by back, so the user must pick
     * agree or disagree; the lifecycle observer dismisses it when the activity is destroyed, so it
     * does not outlive its window.
     */
    private fun agreePrivacy() {
        val dialog: ProgressDialog
        val v = PrivacyDialogBinding.inflate(LayoutInflater.from(this))
        dialog = ProgressDialog(this).apply {
            contentView = v.root
            customLayout = true
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            this@MainActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    dismiss()
                }
            })
        }
        val agree = v.textAgree
        val content = v.textContent
        val disagree = v.textDisagree
        val userAgreement = stringOf(R.string.userAgreement)
        val privacyPolicy = stringOf(R.string.privacyPolicy)
        // The asset is read whole as UTF-8 text and wrapped as plain spannable text, so the link
        // spans are the only styling applied.
        val inputStream = assets.open("user_agreement")

        var html = inputStream.use {
            it.source().buffer().readUtf8()
        }
        val span = SpannableString(html)
        var index = 0
        // Every occurrence of the term gets its own span, and the search restarts just past the
        // previous match: with a four-character term found at 10 and 40, spans cover 10 to 14 and
        // 40 to 44, then indexOf returns -1 and the loop ends.
        while (true) {
            index = span.indexOf(userAgreement, index)
            if (index < 0) break
            span.setSpan(UserAgreementSpan(this), index, index + userAgreement.length, 0x00000011)
            index += userAgreement.length
        }
        index = 0
        while (true) {
            index = span.indexOf(privacyPolicy, index)
            if (index < 0) break
            span.setSpan(
                PrivacyPolicySpan(this),
                index, index + privacyPolicy.length, 0x00000011
            )
            index += privacyPolicy.length
        }
        // This movement method is set on the content view together with the spanned text, so the
        // agreement and privacy spans added above can respond to touches.
        content.movementMethod = LinkTouchMovementMethod()
        content.text = span
        // Taps arriving within the double-tap timeout of the previous one are ignored
        var lastDisagreeClick = 0L
        disagree.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            val elapsed = now - lastDisagreeClick
            lastDisagreeClick = now
            if (elapsed <= ViewConfiguration.getDoubleTapTimeout()) return@setOnClickListener
            // Disagreeing closes the activity without storing the flag, so the dialog appears
            // again on the next launch.
            finish()
        }
        var lastAgreeClick = 0L
        agree.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            val elapsed = now - lastAgreeClick
            lastAgreeClick = now
            if (elapsed <= ViewConfiguration.getDoubleTapTimeout()) return@setOnClickListener
            // The flag is stored before dismissing, so a later launch takes the already-agreed
            // path in onCreate.
            AppPrefs.store.putBoolean("agreePrivacy", true)
            dialog.dismiss()
            lifecycleScope.launch {
                PermissionUtils.request(
                    this@MainActivity, arrayOf(Manifest.permission.READ_PHONE_STATE)
                )
                // The startup order here is the permission request first, then the app-level
                // privacy hook, then the launch check, all within one coroutine on this activity's
                // lifecycle scope.
                app.scan.App.onPrivacyAgreed()
                LaunchChecker.check(this@MainActivity, true)
            }
        }
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped because onCreate either already launched the check with true
        // or deferred it to the agree tap; later resumes run it with false.
        if (resumeCount != 0) {
            lifecycleScope.launch {
                LaunchChecker.check(this@MainActivity, false)
            }
        }
        resumeCount++
    }

    /**
     * A function object handed to lazy as the binding initializer, inflating with the given
     * activity's layout inflater each time it is invoked.
     */
    private class MainLayoutProvider(private val activity: ComponentActivity) :
        () -> MainActivityBinding {
        override fun invoke(): MainActivityBinding {
            return MainActivityBinding.inflate(activity.layoutInflater)
        }
    }
}
