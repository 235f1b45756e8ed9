package app.compose2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norvetor.scanner.R

class ActionBarContent(
    private val showSearch: Boolean,
    private val onSearchClick: (() -> Unit)?,
    private val showMore: Boolean,
    private val onMoreClick: (() -> Unit)?
) {
    @Composable
    operator fun invoke(scope: RowScope) {

        // The click lambda is remembered per callback, so clickBox gets the same instance across
        // recompositions. A null callback makes the click do nothing. The padding comes after
        // clickBox, so the whole icon size stays clickable.
        if (showSearch) ImageView(
            modifier = Modifier.size(AppBar.ActionIconSize)
                .clickBox(onClick = remember<() -> Unit>(onSearchClick) { { onSearchClick?.invoke() } })
                .padding(8.dp),
            drawableId = R.drawable.ic_search
        )
        if (showMore) ImageView(
            modifier = Modifier.size(AppBar.ActionIconSize)
                .clickBox(onClick = remember<() -> Unit>(onMoreClick) { { onMoreClick?.invoke() } })
                .padding(8.dp),
            drawableId = R.drawable.ic_more
        )
    }
}
