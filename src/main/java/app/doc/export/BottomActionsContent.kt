/*
 * Builds two equal-width, white-tinted items for a bottom menu row: remark and recount. Each click
 * goes to the same DocPageCountOwner through a DelegatingFunctionRef made with a different number.
 */
package app.doc.export

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.compose2.bottomMenuItem
import com.norvetor.scanner.R

class BottomActionsContent(private val owner: DocPageCountOwner) {

    @Composable
    operator fun invoke(scope: RowScope) {
        with(scope) {
            // Modifier.weight(1f) on both items splits the row's width evenly between them.
            bottomMenuItem(
                R.drawable.ic_remark,
                R.string.remark,
                scope.run { Modifier.weight(1f) },
                140,
                tint = Color.White,
                onClick = DelegatingFunctionRef(owner, 3),
            )
            bottomMenuItem(
                R.drawable.ic_count,
                R.string.recount,
                scope.run { Modifier.weight(1f) },
                150,
                tint = Color.White,
                onClick = DelegatingFunctionRef(owner, 4),
            )
        }
    }
}
