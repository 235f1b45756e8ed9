/*
 * Gives the content for an animated visibility block: a 96 dp white strip with a shadow drawn
 * behind it, then a scrolling row and a divider stacked in one Box. The row's items come from
 * FilterThumbnailRow, called with this state and 1. Its content lambda is remembered with the
 * state as key, so a new one is built only when the state instance changes.
 */
package app.ui.cert

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.scan2.ScreenLambda
import app.compose2.ToolColors

/**
 * Strip holding a horizontally scrolling row and a thin divider line.
 */
fun CertProcState.thumbnailStripContent(): @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(96.dp)
                .background(ToolColors.ColorWhite)
                .drawBehind { ScreenLambda.shadowBackground(this) }
        ) {
            // The vertical padding of 13 dp on each side leaves 96 - 26 = 70 dp of height for the
            // items, which are spaced 8 dp apart. The remembered lambda passes its own list scope
            // to the function that FilterThumbnailRow returns.
            LazyRow(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 13.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = remember(this@thumbnailStripContent) {
                    { FilterThumbnailRow(this@thumbnailStripContent, 1)(this) }
                }
            )
            // This divider comes after the row in the Box and has no alignment, so it sits at the
            // top edge and is drawn over the row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0xFFF0F0F0))
            )
        }
}
