package app.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import appx.base.FlowBus
import com.norvetor.scanner.R
import java.io.File
import kotlinx.coroutines.launch
// TODO part data (HttpCacheProvider, read by UploadConfig): import app.files.UploadConfig
import app.cache.DefaultStore
import statusbar.WindowStyler
// TODO part cloud (app/convert2 ActionBarFallbackLambda): import app.convert2.ActionBarFallbackLambda
import app.export.MainBackHandler
import app.export.FragmentTransitionManager as Navigator
import app.export.StartupTask
import kotlin.jvm.internal.Reflection

class MainActivity : AppCompatActivity() {

    val viewModel: Lazy<MainViewModel> = viewModels()

    // TODO part cloud: private val taskScheduler = ActionBarFallbackLambda()

    init {
        Reflection.getOrCreateKotlinClass(MainViewModel::class.java)
    }

    private var backCallback: OnBackPressedCallback? = null

    var lastActionTime = 0L
    private var resumeCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both window calls come before super.onCreate, so the decor and system-bar style are set
        // before the base class builds or restores anything.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        WindowStyler.applyStyle(window, 0, true)
        super.onCreate(savedInstanceState)

        setContentView(
            FrameLayout(this).apply { id = R.id.fragment_container },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        Navigator.getDefault().bind(this)

        // 首次创建时添加启动页
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, SplashFragment(), SplashFragment::class.java.name)
                .commitNow()
        }

        backCallback = onBackPressedDispatcher.addCallback(onBackPressed = MainBackHandler(this, 0))

        // The Tmp folder is under cacheDir, which the system may clear; every other root is under
        // filesDir. For example, the image root is "<filesDir>/MyConvertFiles/Image".
        val cacheRoot = "${cacheDir.absolutePath}${File.separator}MyConvertFiles${File.separator}Tmp"
        // TODO part data: UploadConfig.objectKey = cacheRoot
        val docuRoot = "${filesDir.absolutePath}${File.separator}MyConvertFiles${File.separator}Office"
        // TODO part data: UploadConfig.uploadPath = docuRoot
        val appRoot = "${filesDir.absolutePath}${File.separator}MyConvertFiles"
        // TODO part data: UploadConfig.fileName = appRoot
        val picRoot = "${filesDir.absolutePath}${File.separator}MyConvertFiles${File.separator}Image"
        // TODO part data: UploadConfig.fileType = picRoot
        val wxRoot = "${filesDir.absolutePath}${File.separator}MyFiles${File.separator}Wechat"
        // TODO part data: UploadConfig.fileUrl = wxRoot
        val qqRoot = "${filesDir.absolutePath}${File.separator}MyFiles${File.separator}Qq"
        // TODO part data: UploadConfig.signature = qqRoot

        // The first run comes after 500 ms and then repeats every 5000 ms until onDestroy cancels
        // it. Each Activity instance builds its own scheduler, so a recreated Activity never
        // reuses a cancelled one.
        // TODO part cloud: taskScheduler.executor.schedule(taskScheduler.task, 500L, 5000L)

        FlowBus.with<Any>("MaybeBindAnonymous").observe(this@MainActivity, MainBackHandler(this, 1))
    }

    override fun onDestroy() {
        backCallback?.remove()
        super.onDestroy()
        // TODO part cloud: taskScheduler.executor.cancel()  // Activity 销毁时一并停止定时任务
    }


    override fun onResume() {
        super.onResume()
        // 非首次进入且已同意隐私协议时执行
        if (resumeCount != 0 && DefaultStore.store.getBoolean("agreePrivacy", false)) {
            lifecycleScope.launch(block = StartupTask(this))
        }
        resumeCount++
    }

}
