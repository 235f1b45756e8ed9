package app.compose2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.util3.clickableItem
import com.norvetor.scanner.R

class ActionBarContent(
    private val showSearch: Boolean,
    private val onSearchClick: (() -> Unit)?,
    private val showMore: Boolean,
    private val onMoreClick: (() -> Unit)?
) {
    @Composable
    operator fun invoke(scope: RowScope) {

        // The click lambda is remembered per callback, so clickableItem gets the same instance across
        // recompositions. A null callback makes the click do nothing. The padding comes after
        // clickableItem, so the whole icon size stays clickable.
        if (showSearch) image(
            modifier = Modifier.size(IconSize)
                .clickableItem(onClick = remember<() -> Unit>(onSearchClick) { { onSearchClick?.invoke() } })
                .padding(8.dp),
            resId = R.drawable.ic_search
        )
        if (showMore) image(
            modifier = Modifier.size(IconSize)
                .clickableItem(onClick = remember<() -> Unit>(onMoreClick) { { onMoreClick?.invoke() } })
                .padding(8.dp),
            resId = R.drawable.ic_more
        )
    }
}
