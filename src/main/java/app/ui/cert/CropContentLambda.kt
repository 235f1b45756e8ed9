package app.ui.cert

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.layoutId
import imgproc.CertPaper

class CropContentLambda(private val state: CertProcState, private val leftInset: Float, private val rightInset: Float, private val bottomInset: Float, private val boxHeight: MutableState<Dp>) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    override fun invoke(receiver0: AnimatedVisibilityScope, receiver1: Composer, p2: Int) {
        // CertPaper gets a plain copy of the pages, so later list changes show only after
        // recomposition.
        val pages = state.pages.toList()
        val pager = state.pager
        val modifier = Modifier.layoutId("content")
        val height = boxHeight.value
        // Crop edits come back through CropChangeHandler, which writes them to the owner's pages
        // by index.
        CertPaper(pages, modifier, pager, 1, height, true, leftInset, rightInset, bottomInset, false, null, CropChangeHandler(state), receiver1, 199688, 0, 1536)
    }
}
