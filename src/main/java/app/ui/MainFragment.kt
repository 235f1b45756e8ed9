/*
 * Bottom-navigation host that keeps four child fragments added at once and switches between them
 * by hiding and showing, never replacing. selectTab restyles the four tab labels so only the
 * chosen one is activated and bold, swaps the visible child, and for the Files and Tools tabs
 * allows an interstitial ad preload at most once per calendar day each. navJob is launched only on
 * first creation and is cancelled when another tab is chosen or when this fragment is hidden,
 * unless skipHideJob is set. currentTab survives recreation through the saved state, and the
 * "ToggleMainTab" bus event lets other screens switch tabs.
 */
package app.ui

import app.update.AdRuleManager
import app.ads.AdManager
import ads.preloadInterstitialAd
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.m_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.data.kv.AdShowRecord
import app.scan.databinding.MainFragmentBinding
import app.ui.file.FileContainerFragment
import app.ui.home.HomeFragment
import app.ui.mine.MineFragment
import app.ui.tool.ToolsFragment
import appx.base.FlowBus
import com.norvetor.scanner.R
import java.util.Calendar
import kotlin.jvm.internal.Ref.LongRef
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.cache.AdConfigStore
import app.core.ActivityTracker
import app.export.DoubleTapClickListener
import app.export.MainTabToggle
import app.export.MainFragmentCoroutine
import app.util3.CoroutineLauncher.viewBinding

class MainFragment : BaseFragment(R.layout.main_fragment) {

    override val isBackEnabled = false

    /**
     * The binding is produced by a delegate from the fragment's view, so it is only usable between
     * onViewCreated and view destruction.
     */
    private val binding by viewBinding(MainFragmentBinding::bind)
    /**
     * Index equals tab number 0..3; on recreation the entries are replaced with the restored
     * fragments so hide and show act on attached instances.
     */
    val tabFragments = arrayOf<Fragment>(
        HomeFragment(),
        FileContainerFragment(),
        ToolsFragment(),
        MineFragment()
    )

    /**
     * Only one such job is kept; every cancellation path also sets it to null so a later cancel is
     * a no-op.
     */
    var navJob: Job? = null

    /**
     * When true, hiding this fragment leaves navJob running; selecting a non-home tab still
     * cancels it.
     */
    var skipHideJob = false
    /**
     * Always kept within 0..3, because invalid values return from selectTab before assignment and
     * the restored value is range-checked.
     */
    var currentTab = 0

    fun selectTab(tab: Int) {
        // On API 28 and above each label's typeface is rebuilt through m_2 with its current italic
        // flag kept; below that, stroke width is reset and a default NORMAL or BOLD typeface is
        // used.
        val sdkInt = Build.VERSION.SDK_INT
        // 重置所有tab状态
        binding.tabHome.isActivated = false
        val home = binding.tabHome
        if (sdkInt >= 28) {
            home.setTypeface(m_2.u(home.typeface, home.typeface.isItalic))
        } else {
            home.paint.strokeWidth = 0.0f
            home.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        binding.tabFiles.isActivated = false
        val files = binding.tabFiles
        if (sdkInt >= 28) {
            files.setTypeface(m_2.u(files.typeface, files.typeface.isItalic))
        } else {
            files.paint.strokeWidth = 0.0f
            files.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        binding.tabTools.isActivated = false
        val tools = binding.tabTools
        if (sdkInt >= 28) {
            tools.setTypeface(m_2.u(tools.typeface, tools.typeface.isItalic))
        } else {
            tools.paint.strokeWidth = 0.0f
            tools.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        binding.tabMine.isActivated = false
        val mine = binding.tabMine
        if (sdkInt >= 28) {
            mine.setTypeface(m_2.u(mine.typeface, mine.typeface.isItalic))
        } else {
            mine.paint.strokeWidth = 0.0f
            mine.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }

        // 切离首页时取消任务
        if (tab != 0) {
            navJob?.cancel()
            navJob = null
        }

        when (tab) {
            0 -> {
                binding.tabHome.isActivated = true
                val selected = binding.tabHome
                if (sdkInt >= 28) {
                    selected.setTypeface(m_2.C(selected.typeface, selected.typeface.isItalic))
                } else {
                    selected.paint.strokeWidth = 0.0f
                    selected.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
            }

            1 -> {
                binding.tabFiles.isActivated = true
                val selected = binding.tabFiles
                if (sdkInt >= 28) {
                    selected.setTypeface(m_2.C(selected.typeface, selected.typeface.isItalic))
                } else {
                    selected.paint.strokeWidth = 0.0f
                    selected.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
            }

            2 -> {
                binding.tabTools.isActivated = true
                val selected = binding.tabTools
                if (sdkInt >= 28) {
                    selected.setTypeface(m_2.C(selected.typeface, selected.typeface.isItalic))
                } else {
                    selected.paint.strokeWidth = 0.0f
                    selected.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
            }

            3 -> {
                binding.tabMine.isActivated = true
                val selected = binding.tabMine
                if (sdkInt >= 28) {
                    selected.setTypeface(m_2.C(selected.typeface, selected.typeface.isItalic))
                } else {
                    selected.paint.strokeWidth = 0.0f
                    selected.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
            }

            else -> return
        }

        // currentTab is updated before the early return, so reselecting the current tab only
        // reapplies styling and skips the transaction and the ad logic.
        val originalTab = currentTab
        currentTab = tab
        if (originalTab == tab) return

        // This relies on all four fragments having been added in onCreate; commitNow makes the
        // switch visible before the ad check runs.
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction
            .hide(tabFragments[originalTab])
            .show(tabFragments[currentTab])
            .commitNow()

        // 广告加载和控制逻辑
        var adv: String? = null
        // 只有特定tab时才加载广告
        when (tab) {
            1 -> { // 文件tab
                // The slot must be enabled remotely and the last stored record must be absent or
                // from an earlier day; for example, a record at 23:50 and a tap at 00:10 the next
                // day fall on different days, so the preload is allowed again.
                if (AdRuleManager.isSlotAdEnabled("1002-4-3")) {
                    val currentTime = System.currentTimeMillis()
                    val mmkv = AdConfigStore.store
                    val lastShowRecord: AdShowRecord? = mmkv.decodeParcelable("lastShowFileInsetAd", AdShowRecord::class.java)
                    if (lastShowRecord == null ||
                        !isToday(currentTime, lastShowRecord.time)
                    ) {
                        // 今天还没展示过，允许展示
                        mmkv.encode("lastShowFileInsetAd",
                            AdShowRecord(currentTime, 1)
                        )
                        adv = "1002-4-3"
                    }
                }
            }
            2 -> { // 工具tab
                // The Tools tab keeps its own record key, so its daily limit is independent of the
                // Files tab.
                if (AdRuleManager.isSlotAdEnabled("1002-4-4")) {
                    val currentTime = System.currentTimeMillis()
                    val mmkv = AdConfigStore.store
                    val lastShowRecord: AdShowRecord? = mmkv.decodeParcelable("lastShowToolInsetAd", AdShowRecord::class.java)
                    if (lastShowRecord == null ||
                        !isToday(currentTime, lastShowRecord.time)
                    ) {
                        // 今天还没展示过，允许展示
                        mmkv.encode("lastShowToolInsetAd",
                            AdShowRecord(currentTime, 1)
                        )
                        adv = "1002-4-4"
                    }
                }
            }
        }

        // The preload runs on AdManager's scope rather than this fragment's, so leaving the screen
        // does not cancel it; with no top activity, nothing is preloaded.
        adv?.let {
            ActivityTracker.getTopActivity()?.let { activity ->
                AdManager.scope.launch {
                    activity.preloadInterstitialAd(it)
                }
            }
        }
    }

    // 两个时间戳是否落在同一天
    private fun isToday(now: Long, time: Long): Boolean {
        // Equal timestamps skip the Calendar work.
        if (time == now) return true
        // Both calendars use the default time zone, so "same day" means same era, year and day of
        // year in local time; 31 December and 1 January differ in both YEAR and DAY_OF_YEAR.
        val timeDay = Calendar.getInstance()
        val nowDay = Calendar.getInstance()
        timeDay.timeInMillis = time
        nowDay.timeInMillis = now
        return timeDay.get(Calendar.ERA) == nowDay.get(Calendar.ERA) &&
            timeDay.get(Calendar.YEAR) == nowDay.get(Calendar.YEAR) &&
            timeDay.get(Calendar.DAY_OF_YEAR) == nowDay.get(Calendar.DAY_OF_YEAR)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation all four children are added, tagged with their class names, hidden,
        // and then only the current one is shown in a single synchronous commit; navJob is started
        // only on this path.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().apply {
                // 同时添加所有Fragment，但只显示当前选中的
                tabFragments.forEach { fragment ->
                    add(R.id.main_container, fragment, fragment::class.java.name)
                        .hide(fragment)
                }
                // 显示默认选中的Fragment
                show(tabFragments[currentTab])
            }.commitNow()
            navJob = lifecycleScope.launch(block = MainFragmentCoroutine(this))
        } else {
            // A missing key falls back to currentTab's initial value 0, and a stored value outside
            // 0..3, such as 7, is also replaced with 0.
            currentTab = savedInstanceState.getInt("CurrentTab", currentTab).takeIf { it in 0..3 } ?: 0
            // After recreation, the FragmentManager has already restored the children, so the
            // freshly constructed array entries are swapped for the restored ones found by tag; a
            // missing tag keeps the new instance.
            childFragmentManager.run {
                val fragment = findFragmentByTag(tabFragments[0]::class.java.name)
                if (fragment != null) {
                    tabFragments[0] = fragment
                }

                val fragment1 = findFragmentByTag(tabFragments[1]::class.java.name)
                if (fragment1 != null) {
                    tabFragments[1] = fragment1
                }

                val fragment2 = findFragmentByTag(tabFragments[2]::class.java.name)
                if (fragment2 != null) {
                    tabFragments[2] = fragment2
                }

                val fragment3 = findFragmentByTag(tabFragments[3]::class.java.name)
                if (fragment3 != null) {
                    tabFragments[3] = fragment3
                }
            }
        }
        // Registered on both creation paths and bound to this fragment's lifecycle; a payload of
        // any other type would throw ClassCastException at the cast.
        FlowBus.with<Any>("ToggleMainTab").observe(this@MainFragment) {
            // The payload is a MainTabToggle (Home's "more" posts one for the Tools tab).
            selectTab((it as MainTabToggle).tab)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding this fragment stops navJob the same way leaving the home tab does, unless
        // skipHideJob is set.
        if (hidden && !skipHideJob) {
            navJob?.cancel()
            navJob = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate under the same key, where it is range-checked.
        outState.putInt("CurrentTab", currentTab)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reapplies the label styling for the current or restored tab; because the tab equals
        // currentTab, no fragment transaction runs here.
        selectTab(currentTab)
        // Each listener gets its own LongRef for the last click time, so taps on different tabs
        // never share a timestamp; the targetTab numbers are passed through as they stand.
        val lastClickTime = LongRef()
        binding.tabHome.setOnClickListener(
            DoubleTapClickListener(
                lastClickTime = lastClickTime,
                targetView = binding.tabHome,
                targetFragment = this@MainFragment,
                targetTab = 1
            )
        )

        val lastClickTime1 = LongRef()
        binding.tabFiles.setOnClickListener(
            DoubleTapClickListener(
                lastClickTime = lastClickTime1,
                targetView = binding.tabFiles,
                targetFragment = this@MainFragment,
                targetTab = 2
            )
        )

        val lastClickTime2 = LongRef()
        binding.tabTools.setOnClickListener(
            DoubleTapClickListener(
                lastClickTime = lastClickTime2,
                targetView = binding.tabTools,
                targetFragment = this@MainFragment,
                targetTab = 3
            )
        )

        val lastClickTime3 = LongRef()
        binding.tabMine.setOnClickListener(
            DoubleTapClickListener(
                lastClickTime = lastClickTime3,
                targetView = binding.tabMine,
                targetFragment = this@MainFragment,
                targetTab = 4
            )
        )
        val lastClickTime4 = LongRef()
        binding.imageCapture.setOnClickListener(
            DoubleTapClickListener(
                lastClickTime = lastClickTime4,
                targetView = binding.imageCapture,
                targetFragment = this@MainFragment,
                targetTab = 0
            )
        )
    }
}
