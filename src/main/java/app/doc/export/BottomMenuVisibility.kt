/*
 * Draws the teal bottom menu bar for a CropState and picks its buttons from the integer in
 * state.zoom.value.value. Each branch places weighted menu items between two fixed-width spacers.
 * Every item passes its click to a handler method on CropState, so the bar keeps no state of its
 * own. The AnimatedVisibilityScope receiver means this can only be called inside
 * animated-visibility content.
 */
package app.doc.export

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.norvetor.scanner.R
import components.BottomMenuBar
import app.compose2.ToolColors
import components.bottomMenuItem

@Composable
internal fun AnimatedVisibilityScope.BottomMenuVisibility(
    state: CropState
) {
    BottomMenuBar(
        backgroundColor = ToolColors.ColorTeal,
        autoEnlargeSpace = false
    ) {
        // The items are chosen again on each run of this composable. A value of 16 gives three
        // items, 13 gives four ending in the table-recognition item, and any other value gives
        // four ending in the OCR item.
        when (state.zoom.value.value) {
            16 -> {
                // The three-item branch uses 44 dp spacers where the four-item branches use 12 dp.
                // On a 400 dp bar the weighted items get (400 - 88) / 3 = 104 dp each here,
                // against (400 - 24) / 4 = 94 dp each below.
                Spacer(Modifier.width(44.dp))

                // This item uses a different icon from the other branches but calls the same
                // onCropClick handler.
                bottomMenuItem(
                    R.drawable.ic_crop_rotate,
                    R.string.crop,
                    Modifier.weight(1f),
                    70,
                    tint = Color.White,
                    onItemClick = state::onCropClick
                )

                bottomMenuItem(
                    R.drawable.ic_erase,
                    R.string.erase,
                    Modifier.weight(1f),
                    160,
                    tint = Color.White,
                    onItemClick = state::onEraseClick
                )

                // Delete appears only in this branch.
                bottomMenuItem(
                    R.drawable.ic_delete2,
                    R.string.delete,
                    Modifier.weight(1f),
                    20,
                    tint = Color.White,
                    onItemClick = state::onDeleteClick
                )

                Spacer(Modifier.width(44.dp))
            }

            13 -> {
                Spacer(Modifier.width(12.dp))

                bottomMenuItem(
                    R.drawable.ic_crop,
                    R.string.crop,
                    Modifier.weight(1f),
                    70,
                    tint = Color.White,
                    onItemClick = state::onCropClick
                )

                bottomMenuItem(
                    R.drawable.ic_filter,
                    R.string.imageFilter,
                    Modifier.weight(1f),
                    80,
                    tint = Color.White,
                    onItemClick = state::onFilterClick
                )

                // onExcelClick is reachable only when the value is 13.
                bottomMenuItem(
                    R.drawable.ic_excel,
                    R.string.excelRecognize,
                    Modifier.weight(1f),
                    60,
                    tint = Color.White,
                    onItemClick = state::onExcelClick
                )

                bottomMenuItem(
                    R.drawable.ic_more,
                    R.string.more,
                    Modifier.weight(1f),
                    90,
                    tint = Color.White,
                    onItemClick = state::onMoreClick
                )

                Spacer(Modifier.width(12.dp))
            }

            else -> {
                // This branch matches the 13 branch except for its third item.
                Spacer(Modifier.width(12.dp))

                bottomMenuItem(
                    R.drawable.ic_crop,
                    R.string.crop,
                    Modifier.weight(1f),
                    70,
                    tint = Color.White,
                    onItemClick = state::onCropClick
                )

                bottomMenuItem(
                    R.drawable.ic_filter,
                    R.string.imageFilter,
                    Modifier.weight(1f),
                    80,
                    tint = Color.White,
                    onItemClick = state::onFilterClick
                )

                // onOcrClick is reachable only from this fallback branch.
                bottomMenuItem(
                    R.drawable.ic_text,
                    R.string.ocr,
                    Modifier.weight(1f),
                    50,
                    tint = Color.White,
                    onItemClick = state::onOcrClick
                )

                bottomMenuItem(
                    R.drawable.ic_more,
                    R.string.more,
                    Modifier.weight(1f),
                    90,
                    tint = Color.White,
                    onItemClick = state::onMoreClick
                )

                Spacer(Modifier.width(12.dp))
            }
        }
    }
}
