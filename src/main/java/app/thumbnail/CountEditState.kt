package app.thumbnail

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.compose2.bottomMenuBar
import app.ui.callbacks.ViewActionHandler

/**
 * The handwriting erase screen's crop row, shown in its crop mode: All, Auto and Rotate, whose
 * taps go to [PaperEraseState.onMenuAction] (100, 110, 120).
 */
@Composable
fun CountEditState(state: PaperEraseState) {
    bottomMenuBar(60.dp, true, false) { with(ViewActionHandler(state, 11)) { BottomMenuContent() } }
}
