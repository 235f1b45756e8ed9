/*
 * Handles DocPageFragment callbacks as one single-argument function whose action field picks the
 * branch, with each branch casting the argument to its own type. Action 0 clamps a pager position
 * into the view model, 2 deletes the current page, and 3 dispatches bottom-menu ids to dialogs,
 * bottom sheets, coroutines or a fragment start. Action 4 loads a page list into the screen state,
 * 5 reacts to a page change, and any other value reinitialises when a page id is still listed.
 * Branches that need the current page index fragment.state.snapshotItems() by pager.currentPage,
 * so they assume that index lies inside the snapshot. Sheets are tracked in activityDialogs, keyed
 * by activity.
 */
package app.doc.export

import app.dialog.BottomSheetAlertDialog
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.who
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.ui.doc.page.DocPageFragment
import app.ui.scan.excel.ExcelFragment
import app.widget.dialog.BottomSheet
import com.norvetor.scanner.R
import app.export.DebouncedClickListener
import app.export.FragmentTransitionManager
import app.export.activityDialogs
import app.export.dismissDialog
import app.core.Result
import app.ui.file.FileSelectActivityDismissObserver
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import app.compose2.BottomMenuId
import app.crop.model.FileType as ZoomMode
import app.convert3.UserSession
import app.util5.CommonUtils
import app.scan.databinding.DocPageRecognizeDialogBinding

/**
 * The fragment is read only when invoke runs, so each call sees the screen state of that moment,
 * not of construction.
 */
public class DocPageActionLambda(
    public val fragment: DocPageFragment,
    public val action: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                // The position is clamped to the loaded pages: position 7 with 5 pages becomes 4,
                // and -1 becomes 0. When getOrNull yields null or an empty list, the position is
                // left unchanged.
                val position = (p1 as Number).toInt()
                val model = fragment.getViewModel()
                val pages = model.pages.value?.getOrNull()

                if (!pages.isNullOrEmpty()) {
                    model.position.value = position.coerceIn(0, pages.lastIndex)
                }
            }

            1 -> {
                // Action 1 does nothing beyond requiring a Boolean argument.
                p1 as Boolean
            }

            2 -> {
                // The sheet is only type-checked. The page to delete is read from the pager when
                // this runs. Menu id 20 passes a new instance with this action to its dialog.
                p1 as BottomSheet
                val currentPage = fragment.state.pager.currentPage
                val pair = fragment.state.snapshotItems()[currentPage]
                val model = fragment.getViewModel()
                // The delete and the reload run in order inside one viewModelScope coroutine, so
                // loadPages(0L) starts only after deletePages has returned.
                model.viewModelScope.launch {
                    model.repositoryState.value.deletePages(arrayOf(pair.docPage))
                    model.loadPages(0L)
                }
            }

            3 -> {
                // Ids that match none of the branches below fall through with no effect.
                val menuId = (p1 as BottomMenuId).value
                // Id 70 hands the current pair and the fragment to DocPageCropCoroutine in
                // lifecycleScope, so the work is cancelled when the fragment's lifecycle is
                // destroyed.
                if (menuId == 70) {
                    val currentPage = fragment.state.pager.currentPage
                    val pair = fragment.state.snapshotItems()[currentPage]
                    fragment.lifecycleScope.launch(block = DocPageCropCoroutine(pair, fragment))
                } else if (menuId == 20) {
                    val context = fragment.requireContext()
                    val dialog = BottomSheetAlertDialog(context)
                    dialog.setTitle(l1.m_2.s(R.string.delete))
                    dialog.setMessage(l1.m_2.s(R.string.alert_ensure_delete_page))
                    // The callback is this class with action 2, which deletes the current page
                    // through the view model's repository.
                    dialog.setPositiveButton(null) { DocPageActionLambda(fragment, 2)(it) }
                    dialog.show()
                } else if (menuId == 50) {
                    val currentPage = fragment.state.pager.currentPage
                    val pages = fragment.state.snapshotItems()
                    val pair = fragment.state.snapshotItems()[currentPage]
                    val docId = fragment.getViewModel().currentId
                    // With more than one page, a sheet offers two option listeners and a cancel
                    // button. With a single page, OcrResultOpener runs directly in lifecycleScope
                    // with the same values.
                    if (pages.size > 1) {
                        val activity = fragment.activity
                        if (activity != null) {
                            // dismissDialog is called for the activity before the new sheet is
                            // built, and after show the new sheet replaces the activity's entry in
                            // activityDialogs.
                            dismissDialog(activity)
                            val dialogs = activityDialogs
                            val context = fragment.requireContext()
                            val binding = DocPageRecognizeDialogBinding.inflate(LayoutInflater.from(context))
                            val sheet = BottomSheet(context, false)
                            sheet.contentView = binding.root
                            val recognizeBtn = binding.option1
                            // Both option listeners capture docId, pair, the page list and the
                            // index now, not at click time. Each gets its own LongRef, so they
                            // share no mutable state, and the last argument, 0 or 1, tells them
                            // apart.
                            recognizeBtn.setOnClickListener(
                                DoubleTapClickListener(
                                    kotlin.jvm.internal.Ref.LongRef(),
                                    recognizeBtn,
                                    sheet,
                                    fragment,
                                    docId,
                                    pair,
                                    pages,
                                    currentPage,
                                    0
                                )
                            )

                            val arrangeBtn = binding.option2
                            arrangeBtn.setOnClickListener(
                                DoubleTapClickListener(
                                    kotlin.jvm.internal.Ref.LongRef(),
                                    arrangeBtn,
                                    sheet,
                                    fragment,
                                    docId,
                                    pair,
                                    pages,
                                    currentPage,
                                    1
                                )
                            )

                            val cancelBtn = binding.cancel
                            cancelBtn.setOnClickListener(
                                DebouncedClickListener(
                                    kotlin.jvm.internal.Ref.LongRef(),
                                    cancelBtn,
                                    sheet,
                                    1
                                )
                            )
                            sheet.show()
                            dialogs[activity] = sheet
                            activity.lifecycle.addObserver(FileSelectActivityDismissObserver(activity))
                        }
                    } else {
                        fragment.lifecycleScope.launch {
                            OcrResultOpener(
                                fragment,
                                pair,
                                docId,
                                pages,
                                currentPage
                            ).open()
                        }
                    }
                } else if (menuId == 60) {
                    // Id 60 needs a loaded document and an image path for the current page; if
                    // either is null, nothing happens. Otherwise ExcelFragment is built from the
                    // document name and a one-item path list, then passed to
                    // CommonUtils.getDefault().start.
                    val doc = fragment.getViewModel().document
                    if (doc != null) {
                        val currentPage = fragment.state.pager.currentPage
                        val path = fragment.state.snapshotItems()[currentPage].scanPage.imagePath()
                        if (path != null) {
                            val excelFragment = ExcelFragment.newInstance(doc.name, arrayListOf(path))
                            CommonUtils.getDefault().start(
                                excelFragment,
                                2,
                                emptyList<String>()
                            )
                        }
                    }
                } else if (menuId == 80) {
                    // Id 80 launches FilterPagesCoroutine only when the snapshot holds at least
                    // one item.
                    if (!fragment.state.snapshotItems().isEmpty()) {
                        fragment.lifecycleScope.launch(block = FilterPagesCoroutine(fragment))
                    }
                } else if (menuId == 160) {
                    // Id 160 launches PageActionCoroutine for the current pair in the fragment's
                    // lifecycleScope.
                    val currentPage = fragment.state.pager.currentPage
                    val pair = fragment.state.snapshotItems()[currentPage]
                    fragment.lifecycleScope.launch(block = PageActionCoroutine(pair, fragment))
                } else if (menuId == 90) {
                    val currentPage = fragment.state.pager.currentPage
                    val pair = fragment.state.snapshotItems()[currentPage]
                    val activity = fragment.activity
                    if (activity != null) {
                        dismissDialog(activity)
                        val dialogs = activityDialogs
                        val scanPage = pair.scanPage
                        val docPage = pair.docPage
                        val context = fragment.requireContext()
                        // Inflates the "more" sheet and binds its views by id.
                        val root = LayoutInflater.from(context).inflate(R.layout.doc_page_more_dialog, null, false)
                        // resourceId always holds the id being looked up, so the exception below
                        // names the first view that was not found. For example, if btnCancel and
                        // itemMark exist but itemWatermark does not, the message names
                        // itemWatermark.
                        var resourceId = R.id.btnCancel
                        val cancelBtn = ViewBindings.findChildViewById<TextView>(root, R.id.btnCancel)
                        if (cancelBtn != null) {
                            resourceId = R.id.itemMark
                            val markItem = ViewBindings.findChildViewById<TextView>(root, R.id.itemMark)
                            if (markItem != null) {
                                resourceId = R.id.itemWatermark
                                val watermarkItem = ViewBindings.findChildViewById<TextView>(root, R.id.itemWatermark)
                                if (watermarkItem != null) {
                                    resourceId = R.id.itemWatermarkWrap
                                    val watermarkWrap = ViewBindings.findChildViewById<FrameLayout>(
                                        root,
                                        R.id.itemWatermarkWrap
                                    )
                                    if (watermarkWrap != null) {
                                        // The layout's root view must be a LinearLayout, or this
                                        // cast throws.
                                        val layout = root as LinearLayout
                                        val dialog = BottomSheet(context, false)
                                        dialog.contentView = layout
                                        // The watermark row is a toggle. When the page's scan
                                        // state holds a watermark, it offers removal. Otherwise it
                                        // offers adding, with ic_vip_2 as a right-hand drawable
                                        // unless the user's vip status is true.
                                        val hasWatermark = pair.scanPage.scanState.watermark != null
                                        if (hasWatermark) {
                                            watermarkItem.text = l1.m_2.s(R.string.watermark_remove)
                                            watermarkItem.setCompoundDrawablesWithIntrinsicBounds(
                                                R.drawable.ic_watermark_remove,
                                                0,
                                                0,
                                                0
                                            )
                                        } else {
                                            watermarkItem.text = l1.m_2.s(R.string.watermark_add)
                                            // A null at any step, whether user, raw or vip, makes
                                            // vipFlag false, so the extra icon is shown.
                                            val user = UserSession.userLiveData.value?.getOrNull()
                                            val raw = user?.raw
                                            val vipFlag = raw?.vip?.status == true
                                            watermarkItem.setCompoundDrawablesWithIntrinsicBounds(
                                                R.drawable.ic_watermark,
                                                0,
                                                if (vipFlag) 0 else R.drawable.ic_vip_2,
                                                0
                                            )
                                        }

                                        // hasWatermark is captured when the sheet is built, so the
                                        // listener acts on the state the row displays.
                                        watermarkWrap.setOnClickListener(
                                            DebouncedSheetClickListener(
                                                kotlin.jvm.internal.Ref.LongRef(),
                                                watermarkWrap,
                                                dialog,
                                                activity,
                                                hasWatermark,
                                                fragment,
                                                docPage
                                            )
                                        )
                                        markItem.setOnClickListener(
                                            app.doc.export.DebouncedClickListener(
                                                kotlin.jvm.internal.Ref.LongRef(),
                                                markItem,
                                                dialog,
                                                activity,
                                                scanPage,
                                                fragment,
                                                docPage
                                            )
                                        )
                                        cancelBtn.setOnClickListener(
                                            DebouncedClickListener(kotlin.jvm.internal.Ref.LongRef(), cancelBtn, dialog, 12)
                                        )
                                        dialog.show()
                                        dialogs[activity] = dialog
                                        activity.lifecycle.addObserver(FileSelectActivityDismissObserver(activity))
                                        // Returning here skips the throw below, which is reached
                                        // only when one of the four view lookups returned null.
                                        return Unit
                                    }
                                }
                            }
                        }
                        throw NullPointerException(
                            "Missing required view with ID: " + root.resources.getResourceName(resourceId)
                        )
                    }
                }
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                val result = p1 as Result<List<DocPagePair>>
                val pages = result.getOrNull()
                // A null or empty page list closes this fragment through the manager found by
                // CommonUtils.getByName(fragment.who). If no manager is found, the fragment stays
                // open.
                if (pages.isNullOrEmpty()) {
                    val manager = CommonUtils.getByName(fragment.who)
                    if (manager != null) {
                        FragmentTransitionManager.closeFragment(manager, fragment)
                    }
                } else {
                    val pageState = fragment.state
                    // The title is 1-based and takes its total from the view model, not from the
                    // list just received: currentPage 0 with a count of 5 shows 1/5.
                    val title = "${pageState.pager.currentPage + 1}/${fragment.getViewModel().getPageCount()}"
                    pageState.title.value = title
                    val itemsState = fragment.state.items
                    // The items list is cleared and refilled in place rather than replaced, so
                    // holders of fragment.state.items keep the same object.
                    itemsState.clear()
                    itemsState.addAll(pages)
                }
            }

            5 -> {
                // The index is 0-based: index 2 with a count of 6 shows 3/6, and the pager is
                // scrolled there in lifecycleScope.
                val index = p1 as Int
                val pageState = fragment.state
                pageState.title.value = "${index + 1}/${fragment.getViewModel().getPageCount()}"
                fragment.lifecycleScope.launch { scrollToPageEffectAlt(fragment.state, index) }
                val allPages = fragment.state.snapshotItems()
                // getOrNull keeps an index past the snapshot from throwing; in that case the zoom
                // is left unchanged.
                val pair = allPages.getOrNull(index)
                if (pair != null) {
                    val scanPage = pair.scanPage
                    val path = scanPage.imagePath()
                    val hasPath = !path.isNullOrEmpty()
                    val hasMark = scanPage.scanState.doodle != null
                    val zooms = fragment.state
                    // Precedence: a doodle gives 11, otherwise a non-empty image path gives 13,
                    // otherwise the document type, or 10 when there is no document.
                    val mode = if (hasMark) {
                        11
                    } else if (hasPath) {
                        13
                    } else {
                        fragment.getViewModel().document?.type ?: 10
                    }
                    zooms.zoom.value = ZoomMode(mode)
                }
            }

            else -> {
                // Here the argument is a page id. A coroutine with DocPageInitCoroutine(model) is
                // launched only if that id appears among the loaded pages, so an absent list or an
                // unknown id does nothing.
                val selectedId = (p1 as Number).toLong()
                val pages = fragment.getViewModel().pages.value?.getOrNull()
                val existsInList = if (pages != null) {
                    pages.any { it.docPage.id == selectedId }
                } else {
                    false
                }

                if (existsInList) {
                    val model = fragment.getViewModel()
                    model.viewModelScope.launch { DocPageInitCoroutine(model) }
                }
            }
        }
        return Unit
    }
}
