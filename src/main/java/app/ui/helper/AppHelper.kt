/*
 * Builds fragments from Bundle arguments, measures and toggles the soft keyboard, and serves as an
 * image engine, a Retrofit body converter and a middle-end callback. The scan-page factories put
 * each ScanDocument into ScanDocument.documentCache under its path and pass only the path strings
 * in the arguments, so the opened fragment must find the same cache entries. The keyboard code
 * shares one piece of state, lastKeyboardHeight, which getKeyboardHeight writes as a baseline and
 * subtracts later. Image loads build Coil ImageRequests and enqueue them on the loader returned by
 * CommonUtils.getInstance.
 */
package app.ui.helper

import app.ui.scan.paper.PaperEraseManualFragment
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Bundle
import android.os.ResultReceiver
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.ComponentActivity

import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

import util.ResourceUtils

import app.util5.CommonUtils
import app.ui.doc.DocFragment
import app.ui.file.FileSelectFragment
import app.ui.convert.SelectFileFragment
import app.ui.convert.ConvertFileFragment
import app.ui.mine.JoinVipFragment

import app.system.DisplayInfoProvider
import app.system.InternalDisplay
import app.system.KeyboardHeightListener
import app.system.KeyboardLayoutListener
import app.system.Log2

import l1.AppContext

import retrofit2.Converter
import coil.request.ImageRequest

import coil.transform.RoundedCornersTransformation

import okhttp3.ResponseBody

import okio.Buffer
import com.da.business.middle.BusinessMiddleEnd
import com.da.business.middle.api.IMiddleEndChange
import app.cache.AdConfigStore
import app.ui.scan.ocr.OcrResultFragment
import app.helper.scan.ScanDocument
import app.ui.doc.mark.MarkFragment
import app.ui.scan.filter.FilterFragment
import app.ui.scan.crop.CropFragment

class AppHelper : ImageEngine, Converter<ResponseBody, ResponseBody>, IMiddleEndChange {
    companion object {

        /**
         * Unlike the mark, crop, erase and filter factories, pushHistory is not called here.
         * folderId goes under ARG_FILE_ID and parentId under ARG_FLAGS. If two pages share a path,
         * the later page replaces the earlier cache entry, and both keys in the list then resolve
         * to that one document.
         */
        fun newOcrResultFragment(pages: List<ScanDocument>, index: Int, folderId: Long = 0L, parentId: Int = 0): OcrResultFragment {
            val fragment = OcrResultFragment()
            val args = Bundle()
            val pageKeys = ArrayList<String>()
            for (page in pages) {
                val key = page.path
                ScanDocument.documentCache[key] = page
                pageKeys.add(key)
            }
            args.putStringArrayList(OcrResultFragment.ARG_PAGES, pageKeys)
            args.putLong(OcrResultFragment.ARG_FILE_ID, folderId)
            args.putInt(OcrResultFragment.ARG_INDEX, index)
            args.putInt(OcrResultFragment.ARG_FLAGS, parentId)
            fragment.arguments = args
            return fragment
        }

        /**
         * Baseline gap written by getKeyboardHeight whenever the measured gap fits within the
         * system bars. For example, with bars of 48 + 24 = 72, a gap of 60 stores 60 and returns
         * 0, and a later gap of 900 returns 840.
         */
        var lastKeyboardHeight = 0

        fun newConvertFragment(type: Int): ConvertFileFragment {
            val fragment = ConvertFileFragment()
            val bundle = Bundle()
            bundle.putInt(ConvertFileFragment.typeArgKey, type)
            fragment.arguments = bundle
            return fragment
        }

        fun newSelectFileFragment(type: Int, state: Int): SelectFileFragment {
            val fragment = SelectFileFragment()
            val args = Bundle()
            args.putInt(SelectFileFragment.ARG_TYPE, type)
            args.putInt(SelectFileFragment.ARG_STATE, state)
            fragment.arguments = args
            return fragment
        }

        fun newDocFragment(fi: Long): DocFragment {
            val docFragment = DocFragment()
            val args = Bundle()
            // The id travels under the literal key "fi", not a constant from DocFragment.
            args.putLong("fi", fi)
            docFragment.arguments = args
            return docFragment
        }

        fun newMarkFragment(pages: List<ScanDocument>, startIndex: Int): MarkFragment {
            val fragment = MarkFragment()
            val args = Bundle()
            val serialized = ArrayList<String>()
            for (document in pages) {
                // pushHistory runs for every page, in list order, before the page is cached, so
                // each page records a history step as the mark screen opens.
                document.pushHistory()
                val key = document.path
                ScanDocument.documentCache[key] = document
                serialized.add(key)
            }
            args.putStringArrayList("ps", serialized)
            args.putInt("i", startIndex)
            // Here "soo" is always true, while newFilterFragment passes the caller's flag.
            args.putBoolean("soo", true)
            fragment.arguments = args
            return fragment
        }

        /**
         * The document is cached by path after pushHistory, and only the path goes into the
         * arguments; the crop screen saves the page on OK ("soo"), as the viewer's filter does.
         */
        fun newDocPageCropFragment(document: ScanDocument): CropFragment {
            val fragment = CropFragment()
            val args = Bundle()
            document.pushHistory()
            val key = document.path
            var docPath: String = key
            ScanDocument.documentCache[docPath] = document
            // The single path is still wrapped in a list under "ps", the same key the list-based
            // factories use.
            args.putStringArrayList("ps", arrayListOf(docPath))
            args.putBoolean("soo", true)
            fragment.arguments = args
            return fragment
        }

        fun newPaperEraseFragment(document: ScanDocument): PaperEraseManualFragment {
            val fragment = PaperEraseManualFragment()
            val args = Bundle()
            document.pushHistory()
            val key = document.path
            var docPath: String = key
            ScanDocument.documentCache[docPath] = document
            // Unlike the other scan factories, the path goes in as a plain string under "spp", not
            // as a list.
            args.putString("spp", docPath)
            fragment.arguments = args
            return fragment
        }

        fun newFilterFragment(pages: List<ScanDocument>, selectedIndex: Int, isMultiPage: Boolean): FilterFragment {
            val fragment = FilterFragment()
            val args = Bundle()
            val pageKeys = ArrayList<String>()
            for (document in pages) {
                document.pushHistory()
                val key = document.path
                ScanDocument.documentCache[key] = document
                pageKeys.add(key)
            }
            args.putStringArrayList("ps", pageKeys)
            args.putInt("i", selectedIndex)
            // "soo" comes from isMultiPage rather than being fixed to true as in the mark and crop
            // factories.
            args.putBoolean("soo", isMultiPage)
            fragment.arguments = args
            return fragment
        }

        fun newFileSelectFragment(id: Long, ids: LongArray? = null, flag: Boolean = false): FileSelectFragment {
            val fragment = FileSelectFragment()
            val arguments = Bundle()
            arguments.putLong(FileSelectFragment.ARG_ID, id)
            // ids may be null, and then a null array is stored under ARG_IDS.
            arguments.putLongArray(FileSelectFragment.ARG_IDS, ids)
            arguments.putBoolean(FileSelectFragment.ARG_FLAG, flag)
            fragment.arguments = arguments
            return fragment
        }
        fun attachLayoutListener(window: Window, listener: KeyboardHeightListener) {
            // If FLAG_LAYOUT_NO_LIMITS is set, it is cleared before the listener is attached and
            // is not restored afterwards.
            val oldFlags = window.attributes.flags
            val hasNoLimits = (oldFlags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0
            if (hasNoLimits) window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            val decorView = window.findViewById<FrameLayout>(android.R.id.content)
            // The starting height is measured once and wrapped in a one-element array, a mutable
            // holder handed to the listener.
            val lastHeight = intArrayOf(getKeyboardHeight(window))
            val layoutListener = KeyboardLayoutListener(window, lastHeight, listener)
            decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            // The listener is also stored as a tag on the content view under key -8, so it can be
            // looked up later from that view.
            decorView.setTag(-8, layoutListener)
        }

        fun observeKeyboard(activity: ComponentActivity, listener: KeyboardHeightListener) {
            attachLayoutListener(activity.window, listener)
        }

        @JvmStatic
        fun showKeyboard(view: EditText) {
            // Returns without doing anything if the input-method service is not an
            // InputMethodManager. The view is made focusable and focused before showSoftInput is
            // called.
            val inputMethodManager = AppContext.get().getSystemService("input_method") as? InputMethodManager ?: return
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.requestFocus()
            val mainHandler = Handler(Looper.getMainLooper())
            inputMethodManager.showSoftInput(view, 0, object : ResultReceiver(mainHandler) {})
            // 2 and 1 are InputMethodManager.SHOW_FORCED and HIDE_IMPLICIT_ONLY, so the keyboard
            // is also forced open through the toggle.
            inputMethodManager.toggleSoftInput(2, 1)
        }

        fun checkLanguage(language: String?): String? {
            // The match is exact and case-sensitive: "ENG" passes, "eng" or null returns null.
            val isValidOcrLanguage = when (language) {
                "CHN_ENG", "ENG", "POR", "FRE", "GER", "ITA", "SPA", "RUS", "JAP" -> true
                else -> false
            }
            return if (isValidOcrLanguage) language else null
        }

        fun mapTypeCode(code: Int?): Int {
            return when (code) {
                // A matched branch means code is one of these Ints, so the !! cannot throw there.
                // null and every other value give 0.
                0, 1, 2, 3, 4, 5, 6 -> code!!
                else -> 0
            }
        }

        fun filterType(value: Int): Int {
            return when (value) {
                // Only 1 and 10 through 16 pass through. For example, 9 returns 0, 16 returns 16
                // and 0 returns 0.
                1, in 10..15, 16 -> value
                else -> 0
            }
        }

        @JvmStatic
        fun getKeyboardHeight(window: Window): Int {
            val decorView = window.decorView
            val visibleFrame = Rect()
            decorView.getWindowVisibleDisplayFrame(visibleFrame)
            // This is the full gap between the decor view's bottom and the visible frame's bottom,
            // not half of it.
            val halfDiff = Math.abs(decorView.bottom - visibleFrame.bottom)
            val displayInfo = DisplayInfoProvider.info
            var navigationBarHeight = InternalDisplay.navigationBarHeight
            // A negative value means the height has not been read yet. It is then read once from
            // the "navigation_bar_height" resource and cached in InternalDisplay.
            if (navigationBarHeight < 0) {
                navigationBarHeight = ResourceUtils.getDimensionByName(AppContext.get(), "navigation_bar_height")
                InternalDisplay.navigationBarHeight = navigationBarHeight
            }
            // A gap no larger than the system bars is no keyboard; it becomes the baseline
            return if (halfDiff <= navigationBarHeight + displayInfo.statusBarHeight) {
                lastKeyboardHeight = halfDiff
                0
            } else {
                // Gaps larger than the bars are reported relative to the last baseline, so a gap
                // of 0 at the start reports the raw gap.
                halfDiff - lastKeyboardHeight
            }
        }

        fun getSystemProperty(key: String): String {
            var result = ""
            try {
                // Reaches the hidden SystemProperties.get(key, default) through reflection with an
                // empty default. The method is static, so the receiver argument is ignored.
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val method = systemPropertiesClass.getMethod("get", String::class.java, String::class.java)
                val rawResult = method.invoke(systemPropertiesClass, key, "")
                if (rawResult is String) {
                    result = rawResult
                }
            } catch (e: Exception) {
                // Any reflection or invocation failure is logged, and "" is returned, the same
                // result as a missing property.
                Log2.log(null, null, e, false, 11)
            }
            return result
        }

        fun hideKeyboard(view: View) {
            val inputMethodManager = AppContext.get().getSystemService("input_method") as? InputMethodManager ?: return
            // Uses the view's window token. Nothing happens if the service is unavailable.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        fun closeKeyboard(activity: ComponentActivity?) {
            if (activity == null) return
            val window = activity.window ?: return
            var focusedView = window.currentFocus
            if (focusedView == null) {
                // Without a focused view, focus a hidden helper view so the keyboard can be hidden
                val decorView = window.decorView as ViewGroup
                // An existing tagged helper is reused, so repeated calls add at most one hidden
                // EditText to the decor view.
                val existingTag = decorView.findViewWithTag<View>("keyboardTagView")
                focusedView = if (existingTag != null) {
                    existingTag
                } else {
                    EditText(window.context).also {
                        it.tag = "keyboardTagView"
                        // Added with width 0 and height 0, so the helper takes no visible space.
                        decorView.addView(it, 0, 0)
                    }
                }
                focusedView.requestFocus()
            }
            hideKeyboard(focusedView)
        }


        fun newJoinVipFragment(showImmersiveHeader: Boolean): JoinVipFragment {
            val fragment = JoinVipFragment()
            val arguments = Bundle()
            arguments.putBoolean(JoinVipFragment.ARG_SC, showImmersiveHeader)
            fragment.arguments = arguments
            return fragment
        }
    }



    override fun onActive() {
        Log2.log("MiddleEnd onActive")
        // Registers this app's package name with the middle end each time it reports active.
        BusinessMiddleEnd.getInstance().register(app.context.AppContext.get().packageName)
    }

    override fun onMatch(channel: String?) {
        // The channel is stored as given, including null, under "middleEndChannel" in
        // AdConfigStore.
        AdConfigStore.store.putString("middleEndChannel", channel)
        Log2.log("MiddleEnd onMatch $channel")
    }

    override fun convert(value: ResponseBody): ResponseBody {
        try {
            // Reads the whole body into memory and builds a new body with the original content
            // type and length, so the result no longer depends on the network stream.
            val buffer = Buffer()
            value.source().readAll(buffer)
            return ResponseBody.create(value.contentType(), value.contentLength(), buffer)
        } finally {
            // The original body is closed even when reading fails, and the exception still
            // propagates.
            value.close()
        }
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        // Nothing is loaded when assertValidRequest rejects the context.
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // All four corners are rounded with radius 8 and decoded at 180 × 180, centre-cropped into
        // the view.
        val cornerTransform = RoundedCornersTransformation(8f, 8f, 8f, 8f)
        val requestBuilder = ImageRequest.Builder(context)
        requestBuilder.data(url)
        requestBuilder.transformations(cornerTransform)
        requestBuilder.size(180, 180)
        requestBuilder.target(imageView)
        CommonUtils.getInstance(context).enqueue(requestBuilder.build())
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val requestBuilder = ImageRequest.Builder(context)
        requestBuilder.data(url)
        // Grid cells decode at 270 × 270 with no corner transform.
        requestBuilder.size(270, 270)
        requestBuilder.target(imageView)
        CommonUtils.getInstance(context).enqueue(requestBuilder.build())
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        val requestBuilder = ImageRequest.Builder(context)
        requestBuilder.data(url)
        // No size is set, so Coil chooses the size from the target view.
        requestBuilder.target(imageView)
        CommonUtils.getInstance(context).enqueue(requestBuilder.build())
    }



    /**
     * Both pause and resume are no-ops, so loads are never paused.
     */
    override fun pauseRequests(context: Context?) {}

    override fun resumeRequests(context: Context?) {}



    override fun loadImage(context: Context?, imageView: ImageView?, url: String?, targetWidth: Int, targetHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        if (context != null) {
            val requestBuilder = ImageRequest.Builder(context)
            // A size is applied only when both dimensions are positive. For example, 0 × 200
            // leaves the size to Coil.
            if (targetWidth > 0 && targetHeight > 0) {
                requestBuilder.size(targetWidth, targetHeight)
            }
            // The url and target are set only when imageView is non-null. The built request is
            // enqueued either way.
            if (imageView != null) {
                requestBuilder.data(url)
                requestBuilder.target(imageView)
            }
            CommonUtils.getInstance(context).enqueue(requestBuilder.build())
        }
    }


}
