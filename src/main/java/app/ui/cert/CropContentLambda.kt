package app.ui.cert

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.layoutId
import app.crop.CropImagePager

class CropContentLambda(private val state: CertProcState, private val leftInset: Dp, private val rightInset: Dp, private val bottomInset: Dp, private val boxHeight: MutableState<Dp>) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(receiver0: AnimatedVisibilityScope) {
        // The crop pager gets a plain copy of the pages, so later list changes show only after
        // recomposition.
        val pages = state.pages.toList()
        val pager = state.pager
        // The crop pager fills the content slot (its pager takes its size from its own bounds).
        val modifier = Modifier.layoutId("content").fillMaxSize()
        // Crop edits come back through CropChangeHandler, which writes them to the owner's pages
        // by index.
        CropImagePager(pages, modifier, pager, 1, true, leftInset, rightInset, bottomInset, null, CropChangeHandler(state))
    }
}
