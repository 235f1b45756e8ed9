/*
 * Composable footer content for an animated slot: a 60 dp bottom menu bar whose items come from a
 * ViewActionHandler built over the shared CertProcState.
 */
package app.ui.cert

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.compose2.bottomMenuBar
import app.ui.callbacks.ViewActionHandler

class AnimatedFooterContent(val owner: CertProcState) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(anim: AnimatedVisibilityScope) {
        bottomMenuBar(60.dp, true, false) { with(ViewActionHandler(owner, 8)) { BottomMenuContent() } }
    }
}
