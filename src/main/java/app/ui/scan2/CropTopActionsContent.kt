package app.ui.scan2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.layoutId
import com.norvetor.scanner.R
import app.compose2.ActionBarContent

class CropTopActionsContent(private val owner: PageEditorState) {

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        ActionBarContent(
            modifier = Modifier.layoutId("topActions"),
            title = stringResource(R.string.crop),
            titleAlignment = Alignment.CenterHorizontally,
            backIconRes = R.drawable.ic_close,
            backActions = { owner.fragmentRef.value?.handleBackPress() },
            trailing = {
                with(ActionBarYesIcon(owner)) {
                    // invoke is a RowScope extension, so it can only be called inside
                    // trailing's row receiver, which is why with() is needed.
                    invoke()
                }
            }
        )
    }
}
