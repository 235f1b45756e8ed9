/*
 * Builds the top bar, tagged "topActions" so that the constraint set pins it to the parent's top.
 * Its title comes from getMode(). The close icon calls handleBackPress on the fragment value only
 * when that value is not null. The check icon is 40 dp, with padding applied after clickableItem,
 * so the whole 40 dp takes taps while the image is inset by 8 dp.
 */
package app.ui.cert

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.layoutId
import com.norvetor.scanner.R
import app.compose2.ActionBarContent
import app.compose2.image
import app.util3.clickableItem

/**
 * Top actions bar whose title follows the current mode.
 */
fun CertProcState.topActionsContent(): @Composable AnimatedVisibilityScope.() -> Unit = {ActionBarContent(
        modifier = Modifier.layoutId("topActions"),
        title = when (getMode()) {
            // Mode 1 gives the crop title and mode 2 the filter title; any other mode passes a
            // null title.
            1 -> stringResource(R.string.crop)
            2 -> stringResource(R.string.imageFilter)
            else -> null
        },
        titleAlignment = Alignment.CenterHorizontally,
        backIconRes = R.drawable.ic_close,
        backActions = { fragment.value?.handleBackPress() },
        trailing = {image(
                R.drawable.ic_yes_black,
                Modifier
                    .size(40.dp)
                    .clickableItem(onClick = remember(this@topActionsContent) { CertActionRef(this@topActionsContent, 2) })
                    .padding(8.dp)
            )}
    )}
