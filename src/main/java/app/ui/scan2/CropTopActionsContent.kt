package app.ui.scan2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.layoutId
import com.norvetor.scanner.R
import widget.ActionBar
import widget.ActionBarDefaults

class CropTopActionsContent(private val owner: PageEditorState) {

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        ActionBar(
            modifier = Modifier.layoutId("topActions"),
            title = stringResource(R.string.crop),
            horizontalAlignment = Alignment.CenterHorizontally,
            leftIcon = R.drawable.ic_close,
            onLeftClick = ActionBarDefaults.onLeftClick,
            rightContent = {
                with(ActionBarYesIcon(owner)) {
                    // invoke is a RowScope extension, so it can only be called inside
                    // rightContent's row receiver, which is why with() is needed.
                    invoke()
                }
            }
        )
    }
}
