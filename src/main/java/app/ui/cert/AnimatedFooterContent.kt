package app.ui.cert

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.unit.Dp
import app.ui.callbacks.ViewActionHandler
import components.bottomMenuBar

class AnimatedFooterContent(val owner: CertProcState) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(anim: AnimatedVisibilityScope, c: Composer, flags: Int) {
        // The bottom bar is 60 dp high. Its row content comes from ViewActionHandler bound to this
        // state.
        bottomMenuBar(null, Dp(60f), 0f, 0L, false, false, null,
            composableLambda(c, 2113544583, true, ViewActionHandler(owner, 8)), c, 12582960, 125)
    }
}
