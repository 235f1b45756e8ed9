/*
 * Shows a translucent row of four HD choices, each labelled from its own string resource and
 * highlighted when selectedIndex equals its level, 1 to 4. Tapping an item calls a handler built
 * from the current index, a per-item code and onSelected.
 */
package app.ui.scan2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util3.clickableItem
import app.crop.model.HdSize
import com.norvetor.scanner.R

class TopActionMenuContent(
    val selectedIndex: Int,
    flags: Int,
    val onSelected: (Any?, Any?) -> Any?,
) {
    // One selectable item per HD level, laid out in a single translucent row
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Black at alpha 0xCC is about 80% opaque; the row spans the full width at a fixed 82dp
        // height with 12dp inner padding.
        Row(Modifier
            .background(Color(0xCC000000))
            .fillMaxWidth()
            .height(82.dp)
            .padding(12.dp),
            Arrangement.Center, Alignment.CenterVertically) {

            val kSmall = HdSize.SIZE_SMALL
            val hd1Text = stringResource(R.string.hd1)
            // weight(1f) on all four items splits the row into equal quarters. The handler is
            // remembered against onSelected and HdSize(selectedIndex), so it is rebuilt only when
            // the callback or the selection changes; item one passes code 3.
            ScanComposables.HDItem(
                Modifier
                    .weight(1f)
                    .clickableItem(onClick = remember(
                        onSelected,
                        HdSize(selectedIndex)
                    ) { SelectionLambda(selectedIndex, 3, onSelected) }),
                1,
                hd1Text,
                selected = selectedIndex == 1)

            val hd2Text = stringResource(R.string.hd2)
            // Item two passes code 4 and is highlighted only when selectedIndex is 2, so an index
            // outside 1 to 4 highlights none of the items.
            ScanComposables.HDItem(
                Modifier
                    .weight(1f)
                    .clickableItem(onClick = remember(
                        onSelected,
                        HdSize(selectedIndex)
                    ) { SelectionLambda(selectedIndex, 4, onSelected) }),
                2,
                hd2Text,
                selected = selectedIndex == 2)

            val hd3Text = stringResource(R.string.hd3)
            // Item three passes code 5.
            ScanComposables.HDItem(
                Modifier
                    .weight(1f)
                    .clickableItem(onClick = remember(
                        onSelected,
                        HdSize(selectedIndex)
                    ) { SelectionLambda(selectedIndex, 5, onSelected) }),
                3,
                hd3Text,
                selected = selectedIndex == 3)

            val hd4Text = stringResource(R.string.hd4)
            // Item four passes code 6, ending the consecutive codes 3 to 6 paired with levels 1 to
            // 4.
            ScanComposables.HDItem(
                Modifier
                    .weight(1f)
                    .clickableItem(onClick = remember(
                        onSelected,
                        HdSize(selectedIndex)
                    ) { SelectionLambda(selectedIndex, 6, onSelected) }),
                4,
                hd4Text,
                selected = selectedIndex == 4)
        }
    }

}
