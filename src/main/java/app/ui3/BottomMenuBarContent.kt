/*
 * Fills a bottom menu row with remark, recount and export items, each bound to the shared
 * CountState by its own callback object and menu id.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norvetor.scanner.R
import app.compose2.BottomMenuId
import app.compose2.bottomMenuItem

internal class BottomMenuBarContent(val state: CountState) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // Weight is a RowScope extension, hence the with(scope); equal weights of 1f split the row
        // width into thirds.
        bottomMenuItem(R.drawable.ic_remark, R.string.remark, with(scope) { Modifier.weight(1f) }, BottomMenuId(140), onClick = CountCallbackRef(state, 7))
        bottomMenuItem(R.drawable.ic_count, R.string.recount, with(scope) { Modifier.weight(1f) }, BottomMenuId(150), onClick = CountCallbackRef(state, 8))
        bottomMenuItem(R.drawable.ic_export2, R.string.export, with(scope) { Modifier.weight(1f) }, BottomMenuId(40), onClick = CountCallbackRef(state, 9))
    }
}
