/*
 * Holds the page viewer's Compose state: the page list, the pager position, and edit buffers for a
 * page's name, date and texts, plus back and editing flags. loadPage copies one page's document
 * data into the buffers, and confirmDiscardChanges compares them with the page at the pager's
 * current position, so loadPage should have filled them from that same page first. Bottom-menu
 * results reach the owner through onResult.
 */
package app.doc.export

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import app.compose.PagerState
import app.compose2.BottomMenuId
import app.compose2.DispatchLambda
import app.compose2.ActionHandler
import app.dialog.BottomSheetAlertDialog
import app.ui.doc.page.DocPageCountFragment
import app.utils.LazyConfigHolder
import com.norvetor.scanner.R

class DocPageState(
    val onRequestClose: DispatchLambda?,
    private val onAction: ((BottomMenuId) -> Unit)?
) {
    // =========================
    //        PAGE STATE
    // =========================
    val selectedPage = mutableStateOf<Any?>(null)

    val pages = mutableStateListOf<CaptureToggleUpdate>()

    /**
     * Starts at page 0; confirmDiscardChanges reads its currentPage to pick the page to compare.
     */
    val pagerState = PagerState(0, StateAction(this, 3), 3)

    // =========================
    //         EDITING
    // =========================
    val editedPages = mutableStateListOf<Any>()

    val dateText = mutableStateOf("")

    val nameText = mutableStateOf("")

    // =========================
    //        UI STATE
    // =========================
    val backRequested = mutableStateOf(false)

    val editing = mutableStateOf<Boolean>(false)

    // =========================
    //          EVENTS
    // =========================
    fun onResult(
        id: Int
    ) {
        // Only id 140 raises backRequested; every other id is wrapped in BottomMenuId and passed
        // on, and is dropped when onAction is null.
        if (id == 140) {
            backRequested.value = true
        } else {
            onAction?.invoke(BottomMenuId(id))
        }
    }

    fun getPages(): List<CaptureToggleUpdate> {
        // Returns a copy, so callers index a list that later changes to pages do not touch.
        return pages.toList()
    }

    fun loadPage(index: Int) {
        // An index out of range or a null anywhere in the chain returns early and leaves every
        // buffer as it was.
        val data: DocumentData = getPages().getOrNull(index)?.scanPage?.details?.documentData ?: return
        val texts: List<Any> = data.texts
        editedPages.clear()
        editedPages.addAll(texts)
        nameText.value = data.name
        dateText.value = LazyConfigHolder.getQuaternaryConfig().format(data.date)
    }

    fun getEditing(): Boolean {
        return editing.value
    }

    fun confirmDiscardChanges(
        docPageCountFragment: DocPageCountFragment
    ) {
        val list = getPages()
        val i = pagerState.currentPage
        val data =
            list.getOrNull(i)?.scanPage?.details?.documentData ?: return
        // Only name and texts are compared, so a changed dateText alone still counts as unchanged
        // and simply ends editing.
        if (nameText.value == data.name &&
            editedPages.toList() == data.texts
        ) {
            editing.value = false
        } else {
            val context = docPageCountFragment.requireContext()

            // The handler gets this state and the page's stored data, so it can act on the
            // original values.
            val d = BottomSheetAlertDialog(context)
            d.setTitle(docPageCountFragment.getString(R.string.alert_cancel_edit))
            d.setOkButtonText(docPageCountFragment.getString(R.string.alert_cancel_edit2))
            d.setMessage(
                null,
                ActionHandler(
                    8,
                    this,
                    data
                )
            )
            d.show()
        }
    }
}
