/*
 * Routes many small callbacks through one function object: the integer kind picks the behaviour,
 * and target and payload are cast to whatever that branch needs. A screen builds an instance with
 * a fixed kind, target and payload and hands it to code that expects a one-argument lambda. When
 * invoke is called, it casts its argument and then acts directly, returns a newly built view or
 * value, or forwards to onSheetAction or to the Throwable overload. Bottom-sheet kinds share
 * onSheetAction, where the same kind numbers select the sheet's action. Cleanup kinds 22 to 25
 * share invoke(Throwable?). A target, payload or argument of the wrong type for its kind fails
 * with ClassCastException when that branch runs.
 */
package app.compose2

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.print.PrintDocumentAdapter
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.fragment.app.who
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.compose.`CameraKt$CameraX$2$invoke$$inlined$onDispose$1`
import app.compose.DensityAwareScope
import app.data.kv.KvStore
import app.ui.BaseComposeFragment
import app.ui.doc.page.DocPageFragment
import app.ui.file.FileListFragment
import app.ui.scan.ImagePagerAdapter
import app.ui.scan.ocr.OcrFragment
import app.ui.search.SearchFragment
import app.utils.DateFormatter
import app.utils.PdfPrinter
import app.widget.dialog.BottomSheet
import appx.widget.list.BindingViewHolder
import cache.CacheEditor
import cache.DiskCache
import camera.CameraSettings
import camera.CameraState
import camera.CameraTask
import com.norvetor.scanner.R
import common.FragmentHost
import common.PenListItemContent
import common.PenState
import counting.CountView
import dialog.ConfirmDialog
import dispatch.HandlerScheduler
import docpage.DocInfoState
import docpage.DocPageItem
import docpage.DocPageTask
import draw.DrawingView
import app.data.dao.Tag
import filelist.FileListTask
import files.ClickHandler
import files.FileItem
import handlers.DialogClickHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lookup.HostLookup
import model.Document
import model.ScanPage
import pages.OnPrimaryActionTask
import pages.OnSecondaryActionTask
import pages.OnTertiaryActionTask
import pages.PageAction
import pages.PageController
import preview.PreviewState
import process.ProcessMode
import review.ReviewState
import state.DataEvent
import sync.OwnerLock
import system.Logger
import system.NetworkListener
import tagging.TagListState
import tagging.TagTask
import tools.CountHandler
import app.ui3.CountState
import tools.PageToolTask
import tools.PagerScreenState
import viewer.ViewerState
import zoom.ZoomImageView
import java.util.Locale

/**
 * Single callback type shared by several screens; [kind] selects the action,
 * [target] and [payload] carry the values it works on.
 */
class ActionHandler(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : (Any?) -> Any? {

    /**
     * Runs the action confirmed from a sheet for kinds 6, 8, 9, 11, 12, 16, 17 and 20. Any other
     * kind falls to the search-history branch, and from invoke that means kind 21. Every branch
     * either changes state directly or launches a coroutine, and returns nothing.
     */
    fun onSheetAction(sheet: BottomSheet) {
        when (kind) {
            6 -> {
                val fragment = target as BaseComposeFragment
                try {
                    // The brand is lower-cased with Locale.ROOT so the match against the
                    // lower-case keys does not depend on the device language.
                    val brand = Build.BRAND.lowercase(Locale.ROOT)
                    // Vendor app stores to try, in order of preference.
                    val markets = when (brand) {
                        "huawei" -> arrayOf("com.huawei.appmarket")
                        "xiaomi" -> arrayOf("com.xiaomi.market")
                        "oppo" -> arrayOf("com.oppo.market", "com.heytap.market")
                        "vivo" -> arrayOf("com.bbk.appstore")
                        "honor" -> arrayOf("com.huawei.appmarket")
                        else -> arrayOf(
                            "com.tencent.android.qqdownloader", "com.qihoo.appstore",
                            "com.baidu.appsearch"
                        )
                    }
                    // Installed package names are collected so that only a store actually present
                    // on the device is targeted.
                    val installed = fragment.requireContext()
                        .packageManager.getInstalledPackages(0).map { it.packageName }
                    // The first listed store that is installed wins. If none is installed, market
                    // is null, and setPackage(null) leaves the intent open to any app that handles
                    // market links.
                    val market = markets.firstOrNull { installed.contains(it) }
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The payload is the package id, appended to the market details link.
                    intent.data = Uri.parse("market://details?id=" + (payload as String))
                    intent.setPackage(market)
                    // NEW_TASK lets the store open as its own task rather than inside this app's
                    // back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    // No store could handle the request: open the direct download instead.
                    val uri = Uri.parse("https://downloads.example/download/app/app_release.apk")
                    // Reached when anything in the try block throws, for example when no installed
                    // app can handle the market intent.
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }

            8 -> {
                val info = target as DocInfoState
                // Hides the sheet first, then copies the document's items, formatted date and name
                // into the info state.
                info.sheetVisible.value = false
                val doc = payload as Document
                val items = doc.items
                // Clearing before addAll makes the list mirror the document instead of
                // accumulating entries across calls.
                info.items.clear()
                info.items.addAll(items)
                info.dateText.value = DateFormatter.getInstance().format(doc.date)
                info.title.value = doc.name
            }

            // The task runs in the fragment's lifecycle scope, so it is cancelled when that
            // lifecycle is destroyed.
            9 -> {
                (target as DocPageFragment).lifecycleScope.launch(block = DocPageTask(payload as DocPageItem, null))
            }

            11 -> {
                val viewModel = (target as TagListState).viewModel
                // Without a view model the tag action is silently skipped.
                if (viewModel != null) {
                    val tag = payload as Tag
                    viewModel.viewModelScope.launch(block = TagTask(viewModel, tag, null))
                }
            }

            12 -> {
                val fragment = target as FileListFragment
                val model = fragment.viewModel()
                // The single file is wrapped in an array because FileListTask receives an array of
                // files.
                val files = arrayOf(payload as FileItem)
                model.viewModelScope.launch(block = FileListTask(files, model, null))
            }

            16 -> {
                val review = target as ReviewState
                val viewModel = review.viewModel
                // On the last page the whole review is cleared and the screen dismissed, rather
                // than leaving an empty review.
                if (review.isLastPage()) {
                    viewModel.clearPages()
                    val fragment = payload as BaseComposeFragment
                    HostLookup.find(fragment.who)?.let { host -> FragmentHost.dismiss(host, fragment) }
                } else {
                    // The page removed is the one under the middle visible item. With 3 visible
                    // items, size / 2 = 1, so the second visible item's list index is used. With
                    // none visible, middle is null and index 0 is used.
                    val visibleItems = review.listState.layoutInfo.visibleItemsInfo
                    val middle = visibleItems.getOrNull(visibleItems.size / 2)
                    val page = review.pages.getOrNull(middle?.index ?: 0)
                    // getOrNull yields null when the index is past the end of pages, and then
                    // nothing is removed.
                    if (page != null) {
                        viewModel.removePage(page)
                    }
                }
            }

            17 -> {
                val pager = target as PagerScreenState
                // Uses the pager's current page. If that index is past the end of pages(), no tool
                // task is launched.
                val index = pager.pagerState.currentPage
                val page = pager.pages().getOrNull(index)
                if (page != null) {
                    val fragment = payload as BaseComposeFragment
                    fragment.lifecycleScope.launch(block = PageToolTask(fragment, pager, page, null))
                }
            }

            20 -> {
                (target as PreviewState).viewModel.removePage(payload as ScanPage)
            }

            else -> {
                val fragment = target as SearchFragment
                val model = fragment.viewModel()
                val text = payload as String
                // An empty query leaves the history untouched.
                if (text.isNotEmpty()) {
                    // The history list is changed in place, saved to KvStore, then read again to
                    // publish the updated items.
                    val history = model.history()
                    history.items().remove(text)
                    KvStore.saveSearchHistory(history.items())
                    val liveData = model.historyData
                    val items = model.history().items()
                    // LiveData.setValue may only be called on the main thread. Elsewhere postValue
                    // delivers the event later, and if several posts happen before delivery, only
                    // the last is delivered.
                    if (Looper.getMainLooper().thread == Thread.currentThread()) {
                        liveData.value = DataEvent(items)
                    } else {
                        liveData.postValue(DataEvent(items))
                    }
                }
            }
        }
    }

    /**
     * The generic casts in the branches below cannot be checked at runtime, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (kind) {
            1 -> {
                // Applies the pen's size, converted from dp to pixels with the given density, and
                // its colour as an ARGB int.
                val view = o as DrawingView
                val density = target as Density
                val pen = payload as PenState
                view.setPenSize(DensityAwareScope.dpToPx(density, pen.sizeState.floatValue))
                view.setPenColor(pen.color().toArgb())
            }

            2 -> {
                val scope = o as LazyListScope
                val pen = target as PenState
                // Emits one lazy-list item per pen option. Each item gets the pen and the shared
                // selection state so it can read and change the chosen option.
                val count = pen.options.size
                val selection = payload as MutableState<Any?>
                scope.items(
                    count,
                    itemContent = composableLambdaInstance(118843576, true, PenListItemContent(pen, selection))
                        as @Composable LazyItemScope.(Int) -> Unit
                )
            }

            3 -> {
                // The Boolean argument is a checked flag. Because a set is used, adding a page
                // twice or removing an absent one has no effect.
                val pages = target as MutableSet<DocPageItem>
                if (o as Boolean) {
                    pages.add(payload as DocPageItem)
                } else {
                    pages.remove(payload as DocPageItem)
                }
            }

            4 -> {
                // Both int states are read at each call, so the offset follows their latest
                // values. For example, 10 and 20 give IntOffset(10, 20).
                return IntOffset((target as MutableIntState).intValue, (payload as MutableIntState).intValue)
            }

            5 -> {
                val action = (o as PageAction).value
                val controller = target as PageController
                // The callback is read from the ObjectRef when the action arrives, so it reflects
                // whatever was last stored there.
                val onDone = (payload as kotlin.jvm.internal.Ref.ObjectRef<() -> Unit>).element
                val fragment = controller.getCurrentFragment()
                // With no current fragment, nothing happens and onDone is not called.
                if (fragment != null) {
                    when (action) {
                        1 -> fragment.lifecycleScope.launch(block = OnPrimaryActionTask(fragment, controller, null))
                        2 -> fragment.lifecycleScope.launch(block = OnSecondaryActionTask(fragment, controller, null))
                        3 -> {
                            // After onDone, the current fragment is read again, and the task is
                            // launched only if one is still present.
                            onDone()
                            controller.getCurrentFragment()?.let {
                                it.lifecycleScope.launch(block = OnTertiaryActionTask(it, controller, null))
                            }
                        }

                        // Deletion is not done here. It happens only if the positive button is
                        // pressed, through DialogClickHandler with kind 8.
                        4 -> {
                            onDone()
                            val context = fragment.requireContext()
                            val dialog = ConfirmDialog(context)
                            dialog.setTitleText(kotlin.jvm.internal.m_2.s(R.string.delete))
                            dialog.setMessageText(kotlin.jvm.internal.m_2.s(R.string.alert_ensure_delete_pages))
                            dialog.setPositiveButton(null, DialogClickHandler(controller, 8))
                            dialog.show()
                        }

                        else -> error("Unreached")
                    }
                }
            }

            6 -> {
                // Sheet kinds pass the sheet along. onSheetAction then uses the same kind number
                // to pick its branch.
                onSheetAction(o as BottomSheet)
            }

            7 -> {
                (o as Number).toInt()
                (payload as MutableState<Any?>).value = (target as ViewerState).current()
            }

            8 -> {
                onSheetAction(o as BottomSheet)
            }

            9 -> {
                onSheetAction(o as BottomSheet)
            }

            10 -> {
                // Each call builds a new view and stores it in the ref so that other code can
                // reach it. Scale is limited to the range 0 to 5.
                val v = ZoomImageView(o as Context)
                val ref = target as Ref<ZoomImageView>
                val onClick = payload as () -> Unit
                ref.value = v
                v.maxScale = 5f
                v.minScale = 0f
                val clickState = kotlin.jvm.internal.b0_2()
                v.setOnClickListener(ClickHandler(clickState, v, onClick, 3))
                return v
            }

            11 -> {
                onSheetAction(o as BottomSheet)
            }

            12 -> {
                onSheetAction(o as BottomSheet)
            }

            13 -> {
                // Records the node's measured size and its position relative to its parent into
                // two states.
                val coordinates = o as LayoutCoordinates
                (target as MutableState<IntSize>).value = coordinates.size
                (payload as MutableState<Offset>).value = coordinates.positionInParent()
            }

            14 -> {
                // Acts only when the value is exactly 1f. It then turns the torch state off and
                // starts the camera task in the given scope.
                if ((o as Number).toFloat() == 1f) {
                    val camera = target as CameraState
                    camera.torchOn.value = false
                    (payload as CoroutineScope).launch(block = CameraTask(camera, null))
                }
            }

            15 -> {
                val mode = (o as ProcessMode).value
                // The holder's adapter position selects which page's image receives the chosen
                // processing mode.
                val position = (target as BindingViewHolder<*>).bindingAdapterPosition
                val image = ((payload as ImagePagerAdapter).getItem(position) as ScanPage).image
                image.mode = mode
            }

            16 -> {
                onSheetAction(o as BottomSheet)
            }

            17 -> {
                onSheetAction(o as BottomSheet)
            }

            18 -> {
                // Builds an editable count view whose add and remove callbacks update the shared
                // count state through CountHandler kinds 5 and 6.
                val v = CountView(o as Context)
                val countState = target as CountState
                val ref = payload as Ref<CountView>
                v.countType = countState.countType
                v.setEditable(true)
                v.setOnAddRec(CountHandler(countState, 5))
                v.setOnRemoveRec(CountHandler(countState, 6))
                ref.value = v
                return v
            }

            19 -> {
                val ocrScans = o as List<ScanPage>
                val fragment = target as OcrFragment
                // An empty result closes the OCR screen through its host, if a host is found.
                if (ocrScans.isEmpty()) {
                    HostLookup.find(fragment.who)?.let { host -> FragmentHost.dismiss(host, fragment) }
                } else {
                    val state = fragment.state
                    val settings = payload as CameraSettings
                    ocrScans.forEach {
                        // When the settings are disabled, pages still in DEFAULT mode are switched
                        // to FALLBACK. Pages in any other mode keep their mode.
                        if (!settings.enabled && it.image.mode == ProcessMode.DEFAULT) {
                            it.image.updateMode(ProcessMode.FALLBACK)
                        }
                    }
                    // Replaces the screen's pages with the new scans rather than appending to
                    // them.
                    state.pages.clear()
                    state.pages.addAll(ocrScans)
                }
            }

            20 -> {
                onSheetAction(o as BottomSheet)
            }

            21 -> {
                onSheetAction(o as BottomSheet)
            }

            22 -> {
                // Casting to Throwable? makes overload resolution pick invoke(Throwable?) as the
                // more specific overload, so this call does not re-enter this function.
                invoke(o as Throwable?)
            }

            23 -> {
                invoke(o as Throwable?)
            }

            24 -> {
                invoke(o as Throwable?)
            }

            25 -> {
                invoke(o as Throwable?)
            }

            0 -> {
                // Unbinds the controller first. Any exception from unbind is logged, not thrown,
                // so the rebind below still runs.
                val binder = target as CameraBinder
                val owner = payload as LifecycleOwner
                val controller = binder.cameraController
                if (controller != null) {
                    runCatching { controller.unbind() }.exceptionOrNull()?.let { throwable ->
                        Logger.error(throwable = throwable)
                    }
                    // The controller is rebound to the owner only while the preview is visible,
                    // and only then is it published as the bound controller.
                    if (binder.visible.value) {
                        controller.bindToLifecycle(owner)
                        binder.boundController.value = controller
                    }
                }
                // The returned object is handed back to the caller, receiving the same binder.
                return `CameraKt$CameraX$2$invoke$$inlined$onDispose$1`(binder)
            }

            else -> {
                // Detaches the editor while holding the cache's monitor, so it cannot interleave
                // with other code that synchronizes on the same cache.
                val cache = target as DiskCache
                val editor = payload as CacheEditor
                synchronized(cache) {
                    editor.detach()
                }
            }
        }
        // Every branch without its own return yields Unit.
        return Unit
    }

    /**
     * Cleanup entry point for kinds 22 to 24. Any other kind, which from invoke means 25, unlocks
     * the OwnerLock, using the payload as the owner argument.
     */
    fun invoke(error: Throwable?) {
        when (kind) {
            22 -> {
                val printer = target as PdfPrinter
                // The printer's document is closed and cleared whether or not an error occurred.
                printer.document?.close()
                printer.document = null
                // The write-failure callback fires only for a non-null error, with the error's
                // text as the message.
                if (error != null) {
                    (payload as PrintDocumentAdapter.WriteResultCallback).onWriteFailed(error.toString())
                }
            }

            // Stops network callbacks to the listener held in the payload.
            23 -> (target as ConnectivityManager).unregisterNetworkCallback(payload as NetworkListener)

            // Drops any pending run of the payload Runnable from the scheduler's handler.
            24 -> (target as HandlerScheduler).handler.removeCallbacks(payload as Runnable)

            else -> (target as OwnerLock).unlock(payload)
        }
    }
}
