/*
 * Draws the home screen's parts, tagging the background image, the search bar and the scrolling
 * content with layoutIds so the parent layout can tell them apart. The scrolling column writes its
 * size into containerSizeState, and its header, which holds the feed ad and the hot tools, writes
 * into toolbarSizeState. The recent-files section reads both states to work out its minimum
 * height, so a change in either size leads to a recomposition with a new minimum. Below the
 * header, the recent section shows either an empty-state message or the adapter's list.
 */
package app.ui.home2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.home.HotTools
import app.compose2.FeedAd
import app.export.LayoutLambda
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import androidx.core.util.TypedValueCompat
import com.norvetor.scanner.R
import components.AppColors
import app.compose2.image as DrawableImage
import app.compose2.NoRecentFilesMessage
import app.compose2.SearchBar as SearchBox
import app.util3.clickableItem
import app.util3.topBarPadding
import app.system.DisplayInfo
import recycler.AdapterList

/**
 * Both size states are written from onSizeChanged callbacks and read during composition; if the
 * same state were passed twice, their difference would be 0 and the 200.dp floor would always
 * apply.
 */
class HomeScreenContent(
    private val containerSizeState: MutableState<IntSize>,
    private val homeState: HomeUiState,
    private val toolbarSizeState: MutableState<IntSize>,
) {
    @Composable
    operator fun invoke() {
        DrawableImage(
            R.drawable.img_home_bg,
            Modifier.layoutId("backgroundImage").fillMaxWidth().height(300.dp),
            contentScale = ContentScale.FillBounds,
        )
        Row(
            Modifier.layoutId("searchBar").topBarPadding(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 gives the search box all the row width the VIP icon does not take.
            Box(Modifier.weight(1.0f)) {
                SearchBox(onClick = homeState.searchAction)
            }
            // the VIP entry is only shown while the account is not VIP
            if (homeState.user.value?.raw?.vip?.status != true) {
                // A null user or vip counts as not VIP, so the icon also shows
                // while those are missing.
                DrawableImage(
                    R.drawable.ic_vip,
                    Modifier.padding(end = 20.dp).size(28.dp).clickableItem(onClick = homeState.vipAction),
                )
            }
        }

        // onSizeChanged comes before verticalScroll, so it reports the visible viewport size, not
        // the full height of the scrolled content.
        Column(
            Modifier.layoutId("scrollContent")
                .onSizeChanged { size -> containerSizeState.value = size }
                .clipToBounds()
                .verticalScroll(rememberScrollState())
        ) {
            // This header's measured height is subtracted from the container height to find the
            // space left for the recent list.
            Column(Modifier.fillMaxWidth().onSizeChanged { size -> toolbarSizeState.value = size }) {
                // The home feed ad; its impression and click are logged under its slot id.
                FeedAd(
                    "1002-2-1",
                    Modifier.padding(bottom = 16.dp),
                    12.dp,
                    LayoutLambda.variant15,
                    LayoutLambda.variant16,
                )
                HotTools(homeState.items, onToolClicked = homeState.onItemClick)
            }
            // the recent list takes at least the space left below the header
            val minHeight = max(
                TypedValueCompat.pxToDp(
                    (containerSizeState.value.height - toolbarSizeState.value.height).toFloat(),
                    DisplayInfo.INSTANCE.metrics(),
                ).dp,
                200.dp,
            )
            // minHeight is the leftover space in dp, with 200.dp as its floor. For example, a 2400
            // px container and a 900 px header at density 3 give 1500 px, which is 500 dp, so
            // 500.dp is used. A header taller than the container gives a negative value, and the
            // floor then applies.
            Column(
                Modifier.background(AppColors.pageBackground).fillMaxSize().heightIn(min = minHeight)
            ) {
                Box(Modifier.height(49.dp).padding(start = 20.dp, top = 18.dp)) {
                    Text(
                        stringResource(R.string.recent_list),
                        color = Color.Black,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // Emptiness is tested on files, while the list height below comes from
                // adapter.itemCount.
                if (homeState.files.toList().isEmpty()) {
                    NoRecentFilesMessage(Modifier.fillMaxWidth().heightIn(220.dp, 500.dp))
                } else {
                    // The height is fixed at 84.dp times the adapter's item count, so 5 items give
                    // 420.dp inside the outer vertical scroll.
                    AdapterList(
                        homeState.adapter,
                        Modifier.fillMaxWidth().height(84.dp * homeState.adapter.itemCount),
                    )
                }
            }
        }
    }
}
