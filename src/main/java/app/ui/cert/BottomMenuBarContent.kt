package app.ui.cert

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.norvetor.scanner.R
import components.bottomMenuItem

class BottomMenuBarContent(private val owner: CertProcState) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(receiver0: RowScope, receiver1: Composer, p2: Int) {
        // Ids 130, 70, 80 and 20 must match the branches in onBottomMenuClick. Equal weights split
        // the row into four equal widths.
        bottomMenuItem(R.drawable.ic_recapture, R.string.recapture, with(receiver0) { Modifier.weight(1.0f) }, 130, false, false, 0L, 0L, 0L, BottomMenuClickHandler(owner, 0), receiver1, 3072, 496)
        bottomMenuItem(R.drawable.ic_crop, R.string.crop, with(receiver0) { Modifier.weight(1.0f) }, 70, false, false, 0L, 0L, 0L, BottomMenuClickHandler(owner, 1), receiver1, 3072, 496)
        bottomMenuItem(R.drawable.ic_filter2, R.string.imageFilter, with(receiver0) { Modifier.weight(1.0f) }, 80, false, false, 0L, 0L, 0L, BottomMenuClickHandler(owner, 2), receiver1, 3072, 496)
        bottomMenuItem(R.drawable.ic_delete2, R.string.delete, with(receiver0) { Modifier.weight(1.0f) }, 20, false, false, 0L, 0L, 0L, BottomMenuClickHandler(owner, 3), receiver1, 3072, 496)
    }
}
