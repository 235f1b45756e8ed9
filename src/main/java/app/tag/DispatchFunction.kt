/*
 * Supplies thirty shared zero-argument lambdas, one per kind from 0 to 29, each exposed as a
 * companion field. invoke routes kind through a when. Most kinds fetch an instance through
 * service, kinds 1, 2, 8 and 9 start a fragment through openTarget, and 21 to 27 build a
 * DateFormatter through dateFormat. The rest return a login-dependent Boolean, a new
 * HeightSensorTracker, the app name string or a new picture selector style. The lambdas hold no
 * state beyond kind, so each call runs its branch afresh.
 */
package app.tag

import android.os.Bundle
import app.convert3.ApiRepository
import app.convert3.AppLauncher
import app.convert3.ConvertRepository
import app.convert3.ConvertRepositoryImpl
import app.convert3.FileRepository
import app.convert3.PaymentRepository
import app.convert3.SearchRepository
import app.convert3.TagRepository
import app.convert3.UpdateRepository
import app.convert3.UserSession
import app.kotlin.PushUtils
import app.context.AppContext
import app.helper.scan.HeightSensorTracker
import app.util.CoroutineUtils
import app.time.DateFormatter
import app.ui.doc.tag.TagsScreenFragment
import app.ui.search.SearchFragment
import app.export.FragmentTransitionManager
import app.ui.helper.AppHelper
import com.luck.picture.lib.style.AlbumWindowStyle
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.norvetor.scanner.R
import java.util.Locale
import kotlin.jvm.internal.Lambda
import l1.m_2

// Shared no-argument lambdas: [kind] selects a service lookup, a page to open, a date format,
// the app name or the picture selector style.
class DispatchFunction<T>(private val kind: Int) : Lambda<T>(0), Function0<T> {
    /**
     * The result is cast to T without a check. Because T is erased, a companion field whose type
     * argument does not match what its kind returns fails only where the caller uses the value,
     * not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        // Any kind routed to service must also appear in service's own when, since a kind missing
        // there falls to UpdateRepository; 20 is the only one that relies on that fallback.
        0 -> service()
        // Kinds 1, 2, 8 and 9 yield Unit, the return of openTarget, after starting a page.
        1 -> openTarget()
        2 -> openTarget()
        3 -> service()
        4 -> service()
        5 -> service()
        6 -> service()
        7 -> service()
        8 -> openTarget()
        9 -> openTarget()
        10 -> service()
        // True unless a user is logged in; then only on a "vivo" device with the flag set
        11 -> !UserSession.hasLoggedInUser() ||
            (AppContext.getChannel().lowercase(Locale.ROOT) == "vivo" && UserSession.isGooglePlay())
        12 -> service()
        13 -> service()
        // A new tracker is constructed on every call rather than looked up.
        14 -> HeightSensorTracker()
        15 -> service()
        16 -> service()
        17 -> service()
        18 -> service()
        19 -> service()
        20 -> service()
        // Kinds 21 to 27 map to the patterns listed in dateFormat; 27 is its fallback branch.
        21 -> dateFormat()
        22 -> dateFormat()
        23 -> dateFormat()
        24 -> dateFormat()
        25 -> dateFormat()
        26 -> dateFormat()
        27 -> dateFormat()
        28 -> m_2.s(R.string.app_name)
        else -> PictureSelectorStyle().apply {
            // Kind 29 and any kind not matched above, including negative values, build this style.
            // Every call creates new style objects and calls PushUtils.getColorCompat and m_2.s
            // again.
            setAlbumWindowStyle(AlbumWindowStyle())
            setTitleBarStyle(TitleBarStyle().apply {
                titleBackgroundColor = PushUtils.getColorCompat(R.color.background)
                titleLeftBackResource = R.drawable.layer_back
                titleDrawableRightResource = R.drawable.ic_arrow_down
                titleTextColor = PushUtils.getColorCompat(R.color.text1)
                titleCancelTextColor = PushUtils.getColorCompat(R.color.text2)
                titleCancelText = m_2.s(R.string.cancel)
                isDisplayTitleBarLine = false
            })
            setBottomBarStyle(BottomNavBarStyle().apply {
                bottomNarBarBackgroundColor = PushUtils.getColorCompat(R.color.background)
                bottomPreviewSelectTextColor = PushUtils.getColorCompat(R.color.white)
                bottomPreviewNormalTextColor = PushUtils.getColorCompat(R.color.white)
                bottomEditorTextColor = PushUtils.getColorCompat(R.color.text2)
                bottomOriginalTextColor = PushUtils.getColorCompat(R.color.text2)
                isCompleteCountTips = false
                bottomPreviewNormalTextSize = 1
                bottomPreviewSelectText = m_2.s(R.string.preview)
            })
            setSelectMainStyle(SelectMainStyle().apply {
                isSelectNumberStyle = true
                isPreviewSelectNumberStyle = true
                statusBarColor = PushUtils.getColorCompat(R.color.background)
                navigationBarColor = PushUtils.getColorCompat(R.color.background)
                isDarkStatusBarBlack = true
                selectNormalTextColor = PushUtils.getColorCompat(R.color.textHint)
                selectTextColor = PushUtils.getColorCompat(R.color.white)
                previewSelectBackground = R.drawable.selector_checkbox_bg
                selectBackground = R.drawable.selector_checkbox_bg
                mainListBackgroundColor = PushUtils.getColorCompat(R.color.backgroundGray)
                previewBackgroundColor = PushUtils.getColorCompat(R.color.backgroundGray)
                selectText = m_2.s(R.string.doneFrontNum)
                selectBackgroundResources = R.drawable.ripple_btn_img_select
            })
        }
    } as T

    /**
     * Maps kind to a class and returns instance() of what CoroutineUtils.lookup gives for it. For
     * example, kind 4 gives a ConvertRepositoryImpl, and kind 20 gives an UpdateRepository through
     * the else branch. Several kinds share a class: 3, 6, 7, 10, 15 and 18 all ask for
     * FileRepository, and 0, 5 and 16 ask for TagRepository.
     */
    private fun service(): Any = CoroutineUtils.lookup<Any>(
        when (kind) {
            0 -> TagRepository::class.java
            3 -> FileRepository::class.java
            4 -> ConvertRepositoryImpl::class.java
            5 -> TagRepository::class.java
            6 -> FileRepository::class.java
            7 -> FileRepository::class.java
            10 -> FileRepository::class.java
            12 -> PaymentRepository::class.java
            13 -> ApiRepository::class.java
            15 -> FileRepository::class.java
            16 -> TagRepository::class.java
            17 -> AppLauncher::class.java
            18 -> FileRepository::class.java
            19 -> SearchRepository::class.java
            else -> UpdateRepository::class.java
        }
    ).instance()

    /**
     * Only kinds 21 to 26 pick a pattern explicitly; 27, and any other kind that reaches here,
     * uses the underscore pattern with milliseconds.
     */
    private fun dateFormat(): DateFormatter = when (kind) {
        21 -> DateFormatter.forPattern("yyyy-MM-dd HH:mm:ss SSS")
        22 -> DateFormatter.forPattern("yyyy-MM-dd HH:mm:ss")
        23 -> DateFormatter.forPattern("yyyy-MM-dd HH:mm")
        24 -> DateFormatter.forPattern("yyyy-MM-dd")
        25 -> DateFormatter.forPattern("MMddHHmm")
        26 -> DateFormatter.forPattern("yyyy-M-d HH.mm")
        else -> DateFormatter.forPattern("yyyy_M_d_HHmmssSSS")
    }

    /**
     * Builds a new fragment on each call and hands it to the default FragmentTransitionManager
     * with an empty string list. Kind 1 and kind 8 create the same SearchFragment with KEY_ID set
     * to -1L and differ only in the second argument to start, 1 against 2.
     */
    private fun openTarget() {
        when (kind) {
            1 -> {
                val fragment = SearchFragment()
                val bundle = Bundle()
                bundle.putLong(SearchFragment.KEY_ID, -1L)
                fragment.arguments = bundle
                FragmentTransitionManager.getDefault().start(fragment, 1, arrayOf<String>().toList())
            }
            2 -> {
                val fragment = TagsScreenFragment()
                FragmentTransitionManager.getDefault().start(fragment, 2, arrayOf<String>().toList())
            }
            8 -> {
                val fragment = SearchFragment()
                val bundle = Bundle()
                bundle.putLong(SearchFragment.KEY_ID, -1L)
                fragment.arguments = bundle
                FragmentTransitionManager.getDefault().start(fragment, 2, arrayOf<String>().toList())
            }
            else -> {
                // Kind 9 lands here, since it is the only kind routed to openTarget that is not
                // listed above.
                val fragment = AppHelper.newJoinVipFragment(false)
                FragmentTransitionManager.getDefault().start(fragment, 2, arrayOf<String>().toList())
            }
        }
    }

    /**
     * Each field wraps one kind, and its type argument must match what that kind returns, because
     * the cast in invoke does not check it. Go by the kind number, not the field name, when
     * working out what a field does.
     */
    companion object {
        @JvmField
        val ServiceLookup = DispatchFunction<TagRepository>(0)
        @JvmField
        val OpenSearch = DispatchFunction<Unit>(1)
        @JvmField
        val OpenTags = DispatchFunction<Unit>(2)
        @JvmField
        val DeviceServiceLookup = DispatchFunction<FileRepository>(3)
        @JvmField
        val SettingsLookup = DispatchFunction<ConvertRepositoryImpl>(4)
        @JvmField
        val AccountLookup = DispatchFunction<TagRepository>(5)
        @JvmField
        val ChannelLookup = DispatchFunction<FileRepository>(6)
        /**
         * Kind 7 is a FileRepository lookup through service and opens no page.
         */
        @JvmField
        val OpenSearchFromHome = DispatchFunction<FileRepository>(7)
        @JvmField
        val OpenSearchPage = DispatchFunction<Unit>(8)
        /**
         * Kind 9 starts the fragment from AppHelper.newJoinVipFragment(false) and returns Unit.
         */
        @JvmField
        val RuntimeLookup = DispatchFunction<Unit>(9)
        @JvmField
        val ShopLookup = DispatchFunction<FileRepository>(10)
        /**
         * Only this field returns a Boolean, computed anew from the session and channel on each
         * call.
         */
        @JvmField
        val FlagLookup = DispatchFunction<Boolean>(11)
        @JvmField
        val NavLookup = DispatchFunction<PaymentRepository>(12)
        @JvmField
        val CacheLookup = DispatchFunction<ApiRepository>(13)
        /**
         * Returns a fresh HeightSensorTracker on each call.
         */
        @JvmField
        val SyncLookup = DispatchFunction<HeightSensorTracker>(14)
        @JvmField
        val FileLookup = DispatchFunction<FileRepository>(15)
        @JvmField
        val TimeLookup = DispatchFunction<TagRepository>(16)
        @JvmField
        val LocaleLookup = DispatchFunction<AppLauncher>(17)
        @JvmField
        val ThemeLookup = DispatchFunction<FileRepository>(18)
        @JvmField
        val PrefLookup = DispatchFunction<SearchRepository>(19)
        @JvmField
        val NetLookup = DispatchFunction<UpdateRepository>(20)
        @JvmField
        val StorageLookup = DispatchFunction<DateFormatter>(21)
        @JvmField
        val UserLookup = DispatchFunction<DateFormatter>(22)
        @JvmField
        val MediaLookup = DispatchFunction<DateFormatter>(23)
        @JvmField
        val PermissionLookup = DispatchFunction<DateFormatter>(24)
        @JvmField
        val ScanLookup = DispatchFunction<DateFormatter>(25)
        @JvmField
        val ExportLookup = DispatchFunction<DateFormatter>(26)
        @JvmField
        val ImportLookup = DispatchFunction<DateFormatter>(27)
        /**
         * Returns the value of m_2.s for R.string.app_name.
         */
        @JvmField
        val ShareLookup = DispatchFunction<String>(28)
        /**
         * Returns a newly built PictureSelectorStyle from the else branch of invoke.
         */
        @JvmField
        val HelpLookup = DispatchFunction<PictureSelectorStyle>(29)
    }
}
