/*
 * Hosts the home screen in Compose and draws its hot-tools section. HomeFragment builds a
 * HomeUiState in onCreate, starts the home view model loading, and observes its events and the OCR
 * service. Each composition then copies the current user into that state and draws HomeScreen.
 * HomeScreen lays out HomeScreenContent inside a ConstraintLayout with a built constraint set.
 * HotTools draws two gradient tool cards and a fixed four-column tool grid, reporting every click
 * through one callback.
 */
package app.ui.home

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel
import app.ui.home2.HomeFragmentHandler
import app.ui.home2.HomeUiState
import app.compose2.AppCompositionLocals
import app.ui.doc2.FunctionObserver
import app.update.OcrServiceLocator
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.compose2.MediumText
import app.compose2.image
import app.compose2.ToolItemId
import app.ui.home2.ConstraintSetBuilder
import app.ui.home2.HomeGridLambda
import app.ui.home2.HomeScreenContent
import com.norvetor.scanner.R

class HomeFragment : BaseComposeFragment() {

    /**
     * Both delegates are created at construction but resolve only on the first .value. The scan
     * model is scoped to the activity, so it is shared with other fragments of the same activity.
     */
    val homeViewModelLazy: Lazy<HomeViewModel> = viewModels<HomeViewModel>()
    val scanViewModelLazy: Lazy<ScanViewModel> = activityViewModels<ScanViewModel>()
    /**
     * Set in onCreate. ComposeContent reads it, so composing before onCreate would throw for an
     * uninitialized lateinit.
     */
    lateinit var state: HomeUiState

    override fun shouldShowBottomBar() = false

    @Composable
    override fun ComposeContent() {
        val user = AppCompositionLocals.localUser.current
        // Written on every composition, so the state always holds the user from the nearest
        // provider.
        state.user.value = user
        HomeScreen(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The state's handler and the two observers below each take this fragment with a different
        // second argument: 0, 1 and 2.
        state = HomeUiState(HomeFragmentHandler(this, 0))

        val homeViewModel = homeViewModelLazy.value
        homeViewModel.load()

        val data = homeViewModelLazy.value.events
        // Events are observed with the fragment as owner, so delivery stops once it is destroyed.
        data.observe(this, FunctionObserver(HomeFragmentHandler(this, 1), 10))

        OcrServiceLocator.INSTANCE.observe(this, HomeFragmentHandler(this, 2))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

@Composable
fun HomeScreen(homeState: HomeUiState) {
    // Not wrapped in remember, so the constraint set is rebuilt on each recomposition of
    // HomeScreen.
    val constraints = ConstraintSet { ConstraintSetBuilder(this) }
    // Both sizes start at zero and survive recomposition; they are passed as mutable state, so
    // HomeScreenContent shares the same holders.
    val homeScrollViewSize = remember {
        mutableStateOf(IntSize.Zero)
    }
    val renderWidth = remember {
        mutableStateOf(IntSize.Zero)
    }
    val modifier = Modifier
        .fillMaxSize()
        .background(Color(0xFFFAFAFA))

    ConstraintLayout(
        constraintSet = constraints,
        modifier = modifier,
    ) {
        // HomeScreenContent returns a function that is called at once here, inside the
        // ConstraintLayout scope.
        HomeScreenContent(
            homeScrollViewSize,
            homeState,
            renderWidth
        )()
    }
}

/**
 * Draws the hot-tools header, two tool cards and a grid of toolsList. The cards pass
 * ToolItemId(102) and ToolItemId(101) to onToolClicked, and the grid gets the same callback. When
 * the callback is null, a card tap does nothing and the grid receives an empty lambda.
 */
@Composable
fun HotTools(
    toolsList: List<Any>,
    modifier: Modifier = Modifier,
    onToolClicked: ((Any?) -> Unit)? = null,
) {
    Column(
        modifier
            .padding(start = 20.dp, top = 4.dp, bottom = 16.dp, end = 20.dp)
            .fillMaxWidth(), verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(id = R.string.tool_hots),
            color = Color.Black,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
        )
        image(resId = R.drawable.ic_title_bottom_tag)
        Box(modifier = Modifier.fillMaxWidth()) {
            // The fixed 76dp height gives both cards the same height, and their weights of 1 split
            // the width left after the 15dp spacer evenly.
            Row(
                Modifier
                    .padding(vertical = 10.dp)
                    .height(76.dp), horizontalArrangement = Arrangement.Start
            ) {

                // Gradient end points are in pixels, not dp. At density 3 the gradient spans about
                // 53 by 25dp, and the rest of the card keeps the end color.
                val colorStops = arrayOf(
                    0.0f to Color(0xFF533EF0),
                    1.0f to Color(0xFF6B57FD)
                )
                val shape = RoundedCornerShape(16.0.dp)
                // With a null interactionSource the card still shows a ripple on tap, and a null
                // onToolClicked makes the tap do nothing.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(shape)
                        .background(
                            Brush.linearGradient(
                                *colorStops,
                                start = Offset(0f, 0f),
                                end = Offset(160f, 76f)
                            ), shape
                        )
                        .clickable(interactionSource = null,
                            indication = ripple(),
                            onClick = { onToolClicked?.invoke(ToolItemId(102)) }),
                    contentAlignment = Alignment.Center,
                ) {

                    // The background art is stretched to fill the card and tinted in a color close
                    // to the gradient.
                    image(
                        resId = R.drawable.img_home_tool_bg,
                        modifier = Modifier
                            .fillMaxSize()
                            .clipToBounds(),
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(Color(0xFF5A45F4))

                    )

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        MediumText(text = stringResource(id = R.string.ocr), color = Color.White, fontSize = 17.sp)
                        image(resId = R.drawable.ic_tool_scan_ocr_2, modifier = Modifier.size(36.dp))
                    }
                }

                Spacer(modifier = Modifier.width(15.dp))

                val colorStops2 = arrayOf(
                    0.0f to Color(0xFF07BE8B),
                    1.0f to Color(0xFF13D19C)
                )
                val shape2 = RoundedCornerShape(16.0.dp)
                // Same layout as the first card, with green colors and tool id 101.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(shape2)
                        .background(
                            Brush.linearGradient(
                                *colorStops2,
                                start = Offset(0f, 0f),
                                end = Offset(160f, 76f)
                            ), shape2
                        )
                        .clickable(interactionSource = null,
                            indication = ripple(),
                            onClick = { onToolClicked?.invoke(ToolItemId(101)) }),
                    contentAlignment = Alignment.Center,
                ) {

                    image(
                        resId = R.drawable.img_home_tool_bg,
                        modifier = Modifier
                            .fillMaxSize()
                            .clipToBounds(),
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(Color(0xFF07BE8B))

                    )

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        MediumText(text = stringResource(id = R.string.scanDoc), color = Color.White, fontSize = 17.sp)
                        image(
                            resId = R.drawable.ic_tool_scan_doc_2,
                            modifier = Modifier.size(36.dp)
                        )
                    }
                }
            }

            // Drawn after the row in the same Box, so the badge sits on top. It is pinned to the
            // top end and lifted 5dp, overlapping the upper corner of the second card.
            image(
                resId = R.drawable.ic_free,
                modifier = Modifier
                    .size(42.dp, 30.dp)
                    .align(Alignment.TopEnd)
                    .offset(y = (-5).dp)
            )
        }
        // The grid may grow from 178dp to 200dp with its content. Beyond that, rows cannot be
        // scrolled into view, because user scrolling is off.
        val gridHeight = 178.dp
        // Uses four fixed columns with space between them and 10dp between rows. Items come from
        // HomeGridLambda, invoked on the grid's scope.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(gridHeight, gridHeight + 22.dp),
            content = {
                HomeGridLambda(0, 0, toolsList, onToolClicked ?: {}).invoke(this)
            },
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            userScrollEnabled = false,
        )
    }
}
