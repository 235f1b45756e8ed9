/*
 * Runs one of several document actions, picked by index, with context cast to whatever that action
 * needs. Index 0 exports the selected pages and 1 asks before deleting them, both using
 * DocActionState. Index 2 opens DocActionFragment and 3 shows the more-menu sheet, both using
 * DocActionHandler. Any other index closes a BottomSheet. Case 3 builds an instance with index 4
 * around its own sheet and uses it as the menu's close callback, so that close goes through the
 * else branch.
 */
package app.ui.doc2

import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.data.dao.FileNode
import app.dialog.BottomSheetAlertDialog
import app.dialog.FeedAdSheet
import app.doc.export.DocPagePair
import app.export.activityDialogs
import app.export.dismissDialog
import app.ui.doc.DocActionFragment
import app.ui.file.FileSelectActivityDismissObserver
import app.util5.CommonUtils
import app.widget.dialog.BottomSheet
import com.norvetor.scanner.R
import kotlinx.coroutines.launch

internal class ActionBarMenuUpdater(private val context: Any,private val index: Int): Function0<Unit> {
    override fun invoke() {
        when(index){

            // Nothing happens if no page is selected, no page info is loaded, or no fragment is
            // attached.
            0 -> ((context as DocActionState)
                        .let { d->
                            //有选中页面时导出
                            d.selectedPages.takeIf {
                                it.isNotEmpty()
                            }?.let {
                                d.viewModel?.pageInfo?.value?.let {
                                    // The export map holds a single entry: the current document's
                                    // node, mapped to a list copied from the selected set at this
                                    // moment.
                                    val pagePair = ArrayMap<FileNode,List<DocPagePair>>().apply {
                                        put(it.toDocument(),d.selectedPages.toList())
                                    }
                                    //在 fragment 的生命周期内导出
                                    d.fragmentRef.value?.apply {
                                            // lifecycleScope ties the export to the fragment's
                                            // lifecycle, so the export is cancelled when that
                                            // lifecycle is destroyed.
                                            lifecycleScope.launch {
                                                exportSheetCoroutine(pagePair,this@apply)
                                            }
                                    }
                                }
                            }
                        }
                       )

            1 -> {
                val d = context as DocActionState
                d.fragmentRef.value?.let { fragment ->
                    val ctx = fragment.requireContext()
                    val dialog = BottomSheetAlertDialog(ctx)
                    dialog.setTitle(l1.m_2.s(R.string.delete))
                    dialog.setMessage(l1.m_2.s(R.string.alert_ensure_delete_pages))
                    // The selected pages are deleted only from the positive button; closing the
                    // dialog any other way leaves them unchanged.
                    dialog.setPositiveButton(null) { deleteSelectedPages(d) }
                    dialog.show()
                }
            }

            2 -> {
                val ctx = context as DocActionHandler
                val fragment = DocActionFragment().apply {
                    // The document id is passed under the key "fi".
                    arguments = Bundle().apply { putLong("fi", ctx.docId) }
                }
                CommonUtils.getDefault().start(fragment, 2, emptyList<String>())
            }

            3 -> {
                val handler = context as DocActionHandler
                handler.findFragment()?.let { fragment ->
                    val ctx = fragment.requireContext()
                    val view = ComposeView(ctx)
                    //弹窗创建后才指向关闭弹窗
                    var dismiss: () -> Unit = {}
                    // The lambda calls the variable dismiss, not the value it has now, so it uses
                    // the sheet closer assigned further down once the sheet exists.
                    view.setContent {
                        DocMoreMenu(handler) { dismiss() }
                    }
                    val builder = FeedAdSheet(ctx)
                    builder.loadFeedAd("1002-2-15")
                    builder.setContentView(view)
                    val sheet = builder.bottomSheet
                    // The sheet can't be dragged away and a touch outside it doesn't close it.
                    sheet.draggable = false
                    sheet.outsideCancelable = false
                    dismiss = ActionBarMenuUpdater(sheet, 4)
                    sheet.show()
                    fragment.activity?.let { activity ->
                        dismissDialog(activity)
                        activityDialogs[activity] = sheet
                        activity.lifecycle.addObserver(FileSelectActivityDismissObserver(activity))
                    }
                }
            }

            else -> {
                ( context as BottomSheet).dismiss()
            }

        }
    }
}
