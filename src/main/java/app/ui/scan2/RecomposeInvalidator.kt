/*
 * Opens the filter fragment for the pager's current page and suspends on awaitShowFragment. It
 * then invalidates the stored recompose scope so the screen is redrawn.
 */
package app.ui.scan2

import app.export.FragmentTransitionManager
import app.ui.helper.AppHelper

class RecomposeInvalidator(private val owner: PageEditorState) {

    suspend operator fun invoke() {
        val fragment = AppHelper.newFilterFragment(owner.pages, owner.pagerState.pagerState.currentPage,false)
        FragmentTransitionManager.getDefault().awaitShowFragment(fragment, 3)
        // A null scope is skipped.
        owner.recomposeScope.value?.invalidate()
    }
}
