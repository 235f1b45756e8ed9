/*
 * Compose screens and widgets for a document's pages: a full-screen constrained layout, page
 * thumbnails with a checkbox and a padded page number, a three-column grid whose items can be
 * dragged into a new order, and a round icon button. DocActionScreen stores the hosting fragment
 * in the shared DocActionState on every composition, starts page observation once, then draws
 * content built from that same state. DocPageList hands one remembered grid state to the reorder
 * state, which reports drag moves to onMove and the final indices to onDrop. Selection is kept by
 * the caller: a tile only reports the negated checked value.
 */
package app.ui.doc2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.compose2.AppCompositionLocals
import app.compose2.CheckBoxes
import app.compose2.image
import app.ui.BaseComposeFragment
import app.compose2.MediumText
import app.compose2.ToolColors
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import androidx.compose.ui.layout.ContentScale
import app.doc.export.DocPagePair
import app.crop.model.MultiSelectType
import org.burnoutcrew.reorderable.ItemPosition
import org.burnoutcrew.reorderable.SpringDragCancelledAnimation
import org.burnoutcrew.reorderable.rememberReorderableLazyGridState
import org.burnoutcrew.reorderable.reorderable

/**
 * 文档操作页面
 *
 * 把当前 fragment 同步到 [actionState]，并在约束布局中展示页面内容。
 */
@Composable
internal fun DocActionScreen(actionState: DocActionState) {
    // The cast throws ClassCastException when the local fragment is not a BaseComposeFragment.
    val fragment = AppCompositionLocals.LocalFragment.current as BaseComposeFragment
    // 同步当前 fragment 到状态对象
    actionState.fragmentRef.value = fragment

    // Keyed on Unit, so this runs once when the screen enters composition, is not restarted by
    // recomposition, and is cancelled when the screen leaves.
    LaunchedEffect(Unit) { observePagesCoroutine(actionState) }

    // The content block calls the value returned by DocActionScreenContent(actionState), so that
    // call yields a composable function rather than drawing by itself.
    ConstraintLayout(
        // Action bar on top, the export/delete row at the bottom, the pages between them.
        constraintSet = docScreenConstraints,
        modifier = Modifier.fillMaxSize()
            .background(color = ToolColors.ColorCoral),
        content = {
            DocActionScreenContent(actionState)()
        }
    )
}

/**
 * 单个页面缩略图：图片、右上角勾选框与右下角两位页码。
 */
@Composable
internal fun DocPageItem(
    item: DocPagePair,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    onToggle: (Boolean) -> Unit = {}
) {
    val c = item.docPage.pageNumber
    // Pads to two digits: 7 gives "07", 12 stays "12", and 123 stays "123".
    val num = if (c < 10) "0$c" else "$c"
    // The click lambda is remembered per onToggle and checked pair, so a new one is made only when
    // either changes; a tap on a checked tile calls onToggle(false).
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(152.dp)
            .background(Color(0xFFE3E6EB))
            .clickable(onClick = remember(onToggle, checked) {
                { onToggle(!checked) }
            }, enabled = true)
    ) {
        val localUri = item.scanPage.snapshotUri
        // Fit scales the snapshot so the whole page shows inside the 152dp gray tile, leaving gray
        // bands where the aspect ratios differ.
        AsyncImage(
            localUri,
            null,
            Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        // The checkbox gets the caller's onToggle directly, so the tile and the checkbox report
        // through the same callback.
        CheckBoxes.checkBox2(
            checked = checked,
            modifier = Modifier.align(Alignment.TopEnd)
                .padding(8.dp),
            onToggle = onToggle
        )
        // The badge background is black at alpha 0x4D (77 of 255, about 30%) so the white number
        // stays readable over any page image.
        Box(
            modifier = Modifier.align(Alignment.BottomEnd)
                .height(20.dp)
                .background(Color(0x4D000000))
                .padding(horizontal = 5.dp),
            contentAlignment = Alignment.Center
        ) {
            MediumText(
                text = num,
                color = Color.White,
                fontSize = 12.sp,
                letterSpacing = (-0.5).sp
            )
        }
    }
}

/**
 * 可拖拽排序的三列页面网格。
 *
 * @param onMove 拖拽移动回调
 * @param onDrop 拖拽结束回调
 * @param modifier 额外修饰符
 */
@Composable
internal fun DocPageList(
    selectedPages: List<DocPagePair>,
    selectedIds: Set<DocPagePair>,
    modifier: Modifier = Modifier,
    selectMode: Int = 0,
    onMove: ((Int, Int) -> Unit)? = null,
    onDrop: ((Int, Int) -> Unit)? = null,
) {
    // Only the key built from selectMode restarts this effect; a change to selectedIds or
    // selectedPages alone does not rerun the sync.
    LaunchedEffect(MultiSelectType(selectMode)) {
        CollectionSyncAction(selectMode, selectedIds, selectedPages, null).invokeSuspend(Unit)
    }
    // The reorder state below takes this grid state and the grid reads it back through
    // reorder.gridState, so scrolling and drag tracking share one state.
    val gridState = rememberLazyGridState()
    // 拖到边缘时每帧最多滚动 20dp
    val maxScrollPerFrame = 20.dp
    // The reorder state keeps the grid state, the scroll limit and the callbacks it was created
    // with, and runs the drag's scrolling and item tracking itself.
    val reorder = rememberReorderableLazyGridState(
        onMove = { from: ItemPosition, to: ItemPosition -> onMove?.invoke(from.index, to.index) },
        gridState = gridState,
        onDragEnd = { from: Int, to: Int -> onDrop?.invoke(from, to) },
        maxScrollPerFrame = maxScrollPerFrame,
        dragCancelledAnimation = remember { SpringDragCancelledAnimation() },
    )

    // reorderable is applied after the 12dp padding, and the gaps between the three fixed columns
    // are 8dp both ways.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier
            .padding(12.dp)
            .reorderable(reorder),
        state = reorder.gridState,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        val item = GridItemLambda(selectedPages, reorder, selectedIds)
        // Each key comes from DocPageListLambda for that index. The !! throws if it yields null,
        // and the lazy grid rejects duplicate keys, so keys must be non-null and unique per page.
        items(selectedPages.size, key = { DocPageListLambda(selectedPages, 0)(it)!! }) { index -> with(item) { GridItem(index) } }
    }
}

/**
 * 圆形图标按钮，禁用时图标置灰。
 */
@Composable
internal fun IconButton(
    iconRes: Int,
    modifier: Modifier = Modifier,
    size: Dp = 56.dp,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // clip comes before clickable so the press indication stays inside the circle; size comes
    // first so the background, shadow and clip all use the same diameter.
    Box(
        modifier = modifier.size(size)
            .background(
                color = ToolColors.ColorWhite,
                shape = CircleShape
            )
            .drawBehind(remember(size) {
                // The shadow drawer is remembered per size, and its invoke is passed as the
                // drawBehind callback.
                ShadowDrawLambda(0, size)
            }::invoke)
            .clip(CircleShape)
            .clickable(
                enabled = enabled,
                interactionSource = null,
                indication = LocalIndication.current,
                onClick = onClick
            )
    ) {
        // Enabled icons keep their own colors; disabled ones are tinted gray while the click is
        // turned off above.
        image(
            resId = iconRes,
            modifier = Modifier.align(Alignment.Center)
                .size(24.dp),
            colorFilter = if (enabled) null else ColorFilter.tint(Color(0xFFB3B3B3))
        )
    }
}
