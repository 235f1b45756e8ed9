/*
 * Builds the crop screen from a teal action bar, the cropping image and a bottom row of icon
 * buttons. Each part is tagged with a layoutId so an enclosing layout can place it by name. Button
 * clicks become ActionRunnerLambda instances with codes 0 to 4, each bound to either the crop
 * state or the auto state. The image reports vertex changes back into the crop state.
 */
package app.doc.export

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.ActionBarLayouts
import app.compose2.ToolColors
import app.compose2.image
import app.crop.CropImage
import app.image.BitmapWrapper
import app.util3.clickableItem
import com.norvetor.scanner.R
import app.crop.model.CropAction

@Composable
internal fun DocPageCropBarContent(
    cropState: PageFilterState,
    pageBitmap: BitmapWrapper,
    autoState: PageFilterState,
) {
    val title = stringResource(R.string.crop)

    ActionBarLayouts.ActionBarContent(
        modifier = Modifier.layoutId("actionBar"),
        title = title,
        titleAlignment = Alignment.CenterHorizontally,
        contentColor = Color.White,
        showBack = false,
        backgroundColor = ToolColors.ColorTeal
    )
    CropPageHandler(cropState, pageBitmap)
    CropBottomMenuHandler(cropState, autoState)
}

@Composable
private fun CropPageHandler(
    state: PageFilterState,
    pageBitmap: BitmapWrapper,
) {
    // Filter mode and zoom are read here during composition and passed to CropImage, together with
    // the state's rotation.
    val filterDisplay = state.filterState.value
    val zoomValue = state.zoomState.value

    // onVerticesChanged is remembered per state object, so one callback instance survives
    // recompositions. Each vertex update is forwarded to setCropVertices.
    CropImage(
        bitmap = pageBitmap,
        modifier = Modifier
            .layoutId("content")
            .padding(horizontal = 10.dp),
        mode = filterDisplay,
        rotation = state.rotation,
        zoomValue = zoomValue,
        onVerticesChanged = remember(state) { { vertices -> state.setCropVertices(vertices) } },
    )
}

@Composable
private fun CropBottomMenuHandler(
    state: PageFilterState,
    autoState: PageFilterState,
) {
    // SpaceBetween with three children puts the close icon at the start of the 56 dp row, the
    // rotate, all and auto group in the middle, and the confirm icon at the end.
    Row(
        modifier = Modifier
            .layoutId("bottomMenu")
            .height(56.dp)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Modifier order matters here: size(40) fixes the touch area and clickableItem covers all
        // of it. padding(8) then leaves 24 dp for the icon (40 − 2 × 8).
        val onCancel = remember(state) { ActionRunnerLambda(state, 0) }
        image(
            id = R.drawable.ic_close,
            modifier = Modifier
                .size(40.dp)
                .clickableItem(onClick = onCancel)
                .padding(8.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            val onRotate = remember(state) { ActionRunnerLambda(state, 1) }
            image(
                id = R.drawable.ic_turn_right,
                modifier = Modifier
                    .size(40.dp)
                    .clickableItem(onClick = onRotate)
                    .padding(8.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
            Spacer(Modifier.width(26.dp))
            // The All icon takes the accent tint only while the crop state's filter equals
            // CropAction.All, and stays white otherwise.
            val onAll = remember(state) { ActionRunnerLambda(state, 2) }
            val fullSelected = state.filterState.value == CropAction.All
            image(
                id = R.drawable.ic_all,
                modifier = Modifier
                    .size(40.dp)
                    .clickableItem(onClick = onAll)
                    .padding(8.dp),
                colorFilter = if (fullSelected) ColorFilter.tint(Color(4289855382L)) else ColorFilter.tint(Color.White)
            )
            Spacer(Modifier.width(26.dp))
            // Auto and confirm dispatch to autoState, while the Auto highlight below is taken from
            // the crop state's filter.
            val onAuto = remember(autoState) { ActionRunnerLambda(autoState, 3) }
            val autoSelected = state.filterState.value == CropAction.Auto
            image(
                id = R.drawable.ic_auto,
                modifier = Modifier
                    .size(40.dp)
                    .clickableItem(onClick = onAuto)
                    .padding(8.dp),
                colorFilter = if (autoSelected) ColorFilter.tint(Color(4289855382L)) else ColorFilter.tint(Color.White)
            )
        }
        // Each remember is keyed on the state it captures, so a new runner is built only when that
        // state object changes.
        val onConfirm = remember(autoState) { ActionRunnerLambda(autoState, 4) }
        image(
            id = R.drawable.ic_yes_black,
            modifier = Modifier
                .size(40.dp)
                .clickableItem(onClick = onConfirm)
                .padding(8.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}
