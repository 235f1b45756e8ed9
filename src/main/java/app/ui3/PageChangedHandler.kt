package app.ui3

import app.utils.LazyConfigHolder
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [CountComposeState]'s onPageChanged: keeps the remark of the page left
 * and loads the count data of the page shown.
 */
class PageChangedHandler(
    state: CountComposeState
) : FunctionReferenceImpl(2, state, CountComposeState::class.java, "onPageChanged", "onPageChanged(II)V", 0),
    Function2<Int, Int, Unit> {

    /**
     * The old page's remark is applied before the fields are overwritten, or an unsaved remark
     * would be lost. If the new index is out of range or the page has no cropOption, the selection
     * and remark fields keep their previous values.
     */
    override fun invoke(oldIndex: Int, newIndex: Int) {
        val state = receiver as CountComposeState
        state.applyRemark(oldIndex)
        val page = state.pages.getOrNull(newIndex) ?: return
        val cropResult = page.scanState.cropOption ?: return
        state.selectedPages.clear()
        state.selectedPages.addAll(cropResult.recs)
        state.remarkInput.value = cropResult.remark
        state.remarkHint.value = LazyConfigHolder.getQuaternaryConfig().format(cropResult.time)
    }
}
