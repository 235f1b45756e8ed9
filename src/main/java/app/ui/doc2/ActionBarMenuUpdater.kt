package app.ui.doc2

import androidx.collection.ArrayMap
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.dialog.BottomSheetAlertDialog
import app.dialog.BottomSheetBuilder
import app.export.DialogRegistry
import app.navigation.showOnActivity
import app.ui.doc.DocActionFragment
import app.widget.dialog.BottomSheet
import com.norvetor.scanner.R
import kotlinx.coroutines.launch

/**
 * Dispatches by index. context must match each branch's cast: DocActionState for 0 and 1,
 * DocActionHandler for 2 and 3, BottomSheet otherwise. Any other type throws ClassCastException.
 */
internal class ActionBarMenuUpdater(private val context: Any,private val index: Int): Function0<Unit> {
    override fun invoke() {
        when(index){

            0 -> ((context as DocActionState)
                        .let { d->
                            //有选中页面时导出
                            d.selectedPages.takeIf {
                                // With no selected pages, nothing is exported.
                                it.isNotEmpty()
                            }?.let {
                                d.viewModel?.pageInfo?.value?.let {
                                    // All selected pages are grouped under the current document's
                                    // docId.
                                    val pagePair = ArrayMap<String,List<PageInfo>>().apply {
                                        put(it.docId,d.selectedPages.toList())
                                    }
                                    //在 fragment 的生命周期内导出
                                    d.fragmentRef.value?.apply {
                                            // Runs in the fragment's lifecycleScope, so the export
                                            // is cancelled if the fragment is destroyed.
                                            lifecycleScope.launch {
                                                exportSheet(pagePair,this@apply)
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
                    dialog.title(l1.m_2.s(R.string.delete))
                    dialog.message(l1.m_2.s(R.string.alert_ensure_delete_pages))
                    // Pages are deleted only after the positive button is pressed.
                    dialog.positiveButton(null) { deleteSelectedPages(d) }
                    dialog.show()
                }
            }

            2 -> {
                val ctx = context as DocActionHandler
                DocActionFragment().apply {
                    initArgument(ctx.docId)
                }.showOnActivity()
            }

            3 -> {
                val handler = context as DocActionHandler
                handler.findFragment()?.let { fragment ->
                    val ctx = fragment.requireContext()
                    val view = ComposeView(ctx)
                    //弹窗创建后才指向关闭弹窗
                    var dismiss: () -> Unit = {}
                    view.setContent {
                        DocMoreMenu(handler) { dismiss() }
                    }
                    val builder = BottomSheetBuilder(ctx)
                    builder.setEventId("1002-2-15")
                    builder.setContentView(view)
                    val sheet = builder.dialog
                    sheet.dismissible = false
                    // Outside touches do not close the sheet; the menu closes it through dismiss.
                    sheet.dismissOnOutsideTouch = false
                    // Index 4 falls into the else branch, which dismisses this sheet.
                    dismiss = ActionBarMenuUpdater(sheet, 4)
                    sheet.show()
                    fragment.activity?.let { activity ->
                        DialogRegistry.reset(activity)
                        DialogRegistry.dialogs[activity] = sheet
                        androidx.fragment.app.i_2.v(activity, activity.lifecycle)
                    }
                }
            }

            else -> {
                ( context as BottomSheet).dismiss()
            }

        }
    }
}
