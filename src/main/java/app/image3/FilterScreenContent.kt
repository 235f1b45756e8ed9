/*
 * Composes the image filter screen from an action bar, a page pager and a filter menu, each tagged
 * with a layout id for a surrounding constraint layout. The pager's padding and bar height depend
 * on the screen's aspect ratio. Two effects start page collectors tied to the pager cache. Taps in
 * the menu either change the current page's filter or apply the choice to all pages.
 */
package app.image3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.layoutId
import app.crop.CropImagePager
import app.crop.model.ImgFilter
import app.kotlin.PushUtils
import com.norvetor.scanner.R

@Composable
fun FilterScreenContent(viewModel: ThumbnailLoader) {
    val title = stringResource(R.string.imageFilter)
    val centerHorizontally = Alignment.CenterHorizontally
    val defaultModifier = Modifier
    val modifierLayoutId = defaultModifier.layoutId("actionBar")
    // Back does nothing while pendingState holds null.
    app.compose2.ActionBarContent(
        modifierLayoutId,
        title,
        centerHorizontally,
        backIconRes = R.drawable.ic_close,
        backgroundColor = Color.Transparent,
        backActions = { viewModel.pendingState.value?.handleBackPress() }
    ) {
        ActionBarContent(viewModel)
    }

    val config = LocalConfiguration.current
    val screenHeightDp = config.screenHeightDp
    val screenWidthDp = config.screenWidthDp
    // The ratio is height over width, so 800dp by 400dp gives 2.0.
    val isScaleLarge = PushUtils.isScaleLarge(screenHeightDp.toFloat() / screenWidthDp.toFloat())

    var padTop: Dp
    var padBottom: Dp
    var heightBar: Dp

    // These three values feed the pager's top padding, bar height and bottom padding.
    if (isScaleLarge) {
        padTop = 8.dp
        heightBar = 56.dp
        padBottom = 14.dp
    } else {
        padTop = 0.dp
        heightBar = 34.dp
        padBottom = 0.dp
    }

    // Both effects restart whenever the layoutCache instance changes, and they are cancelled when
    // the composable leaves composition.
    LaunchedEffect(viewModel.layoutCache) {
        collectTargetPages(viewModel)
    }
    LaunchedEffect(viewModel.layoutCache) {
        collectCurrentPages(viewModel)
    }

    CropImagePager(
        viewModel.scanPages,
        defaultModifier.layoutId("content"),
        viewModel.layoutCache,
        2,
        true,
        padTop,
        heightBar,
        padBottom
    )

    val selectedIndex = viewModel.selectedThumb.value
    val isVisible = viewModel.visible.value
    ImgFilterMenu(
        viewModel.thumbnails,
        defaultModifier.layoutId("bottomActions"),
        selectedIndex,
        isVisible,
        { item ->
            val currentPage = viewModel.layoutCache.pagerState.currentPage
            // getOrNull turns a pager index outside scanPages into a silent no-op.
            val currentItem = viewModel.scanPages.getOrNull(currentPage)
            if (currentItem != null) {
                val filter = currentItem.scanState.filter
                val filterValue = item.size
                // Tapping the filter the page already has changes nothing.
                if (filter == null || filter.value != filterValue) {
                    viewModel.selectedThumb.value = item
                    val isFilterUI = viewModel.visible.value
                    // When the visible flag is set, the choice goes through onFilterApplyAll
                    // instead of touching only the current page.
                    if (isFilterUI) {
                        viewModel.onFilterApplyAll(true)
                    } else {
                        // The current page is read again before the new ImgFilter is written into
                        // its scan state.
                        val currentPage2 = viewModel.layoutCache.pagerState.currentPage
                        val currentItem2 = viewModel.scanPages.getOrNull(currentPage2)
                        if (currentItem2 != null) {
                            val scanState = currentItem2.scanState
                            scanState.filter = ImgFilter(filterValue)
                        }
                        // Invalidating the stored recompose scope, when there is one, makes it
                        // recompose after the plain state write.
                        viewModel.recomposeScope.value?.invalidate()
                    }
                }
            }
        },
        { visible ->
            viewModel.onFilterApplyAll(visible)
        }
    )
}
