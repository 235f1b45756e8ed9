/*
 * Draws a 40 dp select-all icon button inside a row. Its tint follows the handler's select mode: a
 * value of 1 paints it in the primary colour, and any other value leaves it untinted. Taps go to a
 * DocActionClick built with 1, which is remembered per state object so recompositions reuse it.
 */
package app.ui.doc2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.compose2.image
import app.util3.clickableItem
import com.norvetor.scanner.R

internal class SelectAllActionContent(
    private val state: DocActionState
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        val mode = state.selectMode.value

        // Padding comes after clickableItem, so the whole 40 dp square takes taps while the image
        // itself is inset by 8 dp.
        val modifier = Modifier
            .size(40.dp)
            .clickableItem(onClick = remember(state) { DocActionClick(state, 1) })
            .padding(8.dp)

        val tint = if (mode.value == 1) {
            ColorFilter.tint(colorResource(R.color.primary))
        } else {
            null
        }

        image(
            resId = R.drawable.ic_select_all,
            modifier = modifier,
            colorFilter = tint
        )
    }
}
