/*
 * Builds a screen for marking scanned pages: a pager shows each page with its marks, and tool,
 * undo/redo, text-colour and brush-option controls sit around it, plus a sheet for picking
 * signatures. MarkScreen places its parts with a ConstraintSet that matches children by layout id.
 * All parts share one DoodleScreenState for the mode, pen colour, stroke width, history counter
 * and page manager. In brush mode one transition moves the content and the undo/redo row up by a
 * measured height that comes from the brush options. The Done action copies each marked page's
 * steps into its scan state through saveDoodle, then starts markSyncCoroutine.
 */
package app.compose.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import app.compose.ConstraintScreen
import app.compose.SnapshotStateSet
import app.ui.BaseComposeFragment
import com.norvetor.scanner.R
import app.compose2.AppCompositionLocals
import app.compose2.image
import app.compose2.ActionBarContent
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.lifecycleScope
import app.helper.scan.ScanDocument
import app.widget.doodle.TextAnnotationView
import com.davemorrissey.labs.subscaleview.ImageSource
import components.bottomMenuItem
import kotlinx.coroutines.launch
import app.compose2.ToolColors
import app.widget.doodle.DoodleSteps
import app.kotlin.PushUtils

// Mode value of the brush tool
private const val MODE_BRUSH = 171

// region MarkScreen composable

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun MarkScreen(doodleState: DoodleScreenState) {
    // Sizes depend on the screen's aspect ratio
    val configuration = LocalConfiguration.current
    // Height over width in dp, for example 800 / 400 = 2.0. When PushUtils.isScaleLarge reports
    // the ratio as large, each size below takes its larger value.
    val ratio = configuration.screenHeightDp.toFloat() / configuration.screenWidthDp
    val isTablet = PushUtils.isScaleLarge(ratio)
    val constraintHeight = if (isTablet) 60.dp else 30.dp
    val constraintHeightWithAds = if (isTablet) 110.dp else 50.dp
    val marginValue2Dp = if (isTablet) 26.dp else 10.dp

    // Hand the hosting fragment to the screen state
    val fragment: BaseComposeFragment = AppCompositionLocals.LocalFragment.current
    // Written on every composition. ToolBar, which is composed later in the same pass, reads it
    // back to close the screen and to launch the save.
    doodleState.fragmentRef.value = fragment

    val showBrushUi = remember { mutableStateOf(false) }
    // Both offsets and the brush options' visibility come from this one transition, so they start
    // and settle together when the mode enters or leaves MODE_BRUSH.
    val transition = updateTransition(
        targetState = doodleState.mode == MODE_BRUSH,
        label = "BrushAnimatedVisibility"
    )
    
    // Set from the undo/redo row's parent height in onGloballyPositioned and read inside the
    // offset targets. Before the first measurement it is 0dp, so on a phone the content offset in
    // brush mode would be 50 - 0 = +50dp.
    val heightOfParent = remember { mutableStateOf(0.dp) }
    
    // In brush mode content moves by constraintHeightWithAds minus the parent height, the brush
    // options' height. On a phone with 140dp of options that is 50 - 140 = -90dp, upward; otherwise 0.
    val contentOffsetY = transition.animateDp(
        label = "contentOffsetY",
        transitionSpec = { spring(stiffness = Spring.StiffnessMediumLow) }) { state ->
        if (state) (constraintHeightWithAds - heightOfParent.value) else 0.dp
    }
    
    // In brush mode the undo/redo row moves up by the whole parent height, e.g. -140dp for 140dp of
    // brush options, so it sits above them.
    val undoRedoOffsetY = transition.animateDp(
        label = "undoRedoOffsetY",
        transitionSpec = { spring(stiffness = Spring.StiffnessMediumLow) }) { state ->
        if (state) (-heightOfParent.value) else 0.dp
    }

    // The content fills the space from the top down to the bottom row. The tooltip sits above
    // undo/redo. Undo/redo and the brush options both rest on the bottom row. The right row is
    // centred between the top and undo/redo.
    val constraintSet = ConstraintSet {
        val content = createRefFor(ContentLayoutId)
        val toolTip = createRefFor(ToolTipLayoutId)
        val undoRedo = createRefFor(UndoRedoLayoutId)
        val rightRow = createRefFor(RightRowLayoutId)
        val bottomRow = createRefFor(BottomRowLayoutId)
        val brushOptions = createRefFor(BrushOptionsLayoutId)

        constrain(content) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The content stops at the bottom row, so the pager never runs under the tool bar. Its
            // offset in brush mode is what lifts it clear of the options.
            bottom.linkTo(bottomRow.top)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
        constrain(toolTip) {
            bottom.linkTo(undoRedo.top)
            centerHorizontallyTo(parent)
        }
        constrain(undoRedo) {
            bottom.linkTo(bottomRow.top)
            start.linkTo(parent.start)
        }
        constrain(rightRow) {
            top.linkTo(parent.top)
            bottom.linkTo(undoRedo.top)
            end.linkTo(parent.end)
        }
        constrain(bottomRow) {
            bottom.linkTo(parent.bottom)
        }
        constrain(brushOptions) {
            bottom.linkTo(bottomRow.top)
        }
    }

    val density = LocalDensity.current
    // Children are tied to the constraint set only by their layoutId values, so every id used
    // below must match one of the refs above.
    ConstraintScreen(constraintSet, ToolColors.ColorCoral) {
        // Content section with animated offset
        Column(
            modifier = Modifier
                .layoutId(ContentLayoutId)
                .offset(y = contentOffsetY.value),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Toolbar
            ToolBar(doodleState = doodleState)

            // weight(1f) gives the pager the column height that is left after the toolbar, minus
            // the 8dp bottom padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(bottom = 8.dp)
            ) {
                MarkScreenContent(doodleState)
            }
        }

        // Tool tip
        if (doodleState.isTooltipUndoRedoShowing) {
            // Shown only while isTooltipUndoRedoShowing is true. Its bottom is linked to the top
            // of undo/redo.
            ToolTip(
                stringResource(R.string.string_draw_text),
                Modifier
                    .layoutId(ToolTipLayoutId)
                    .padding(top = 4.dp)
            )
        }

        // Overlays with animated offset
        DoodleBottomRow(
            doodleState = doodleState,
            doodleViewState = doodleState.pageManager,
            modifier = Modifier
                .layoutId(UndoRedoLayoutId)
                .fillMaxWidth()
                .offset(y = undoRedoOffsetY.value)
                .onGloballyPositioned { coordinates ->
                    heightOfParent.value = with(density) {
                        (coordinates.parentLayoutCoordinates?.size?.height ?: 0).toDp()
                    }
                }
        )
        // Draws nothing unless the mode is the text tool (180).
        DoodleRightRow(
            doodleState.pageManager,
            doodleState.mode,
            modifier = Modifier
                .layoutId(RightRowLayoutId)
                .padding(end = marginValue2Dp)
        )
        // Fixed at constraintHeight, 30dp on a phone and 60dp when the ratio is large.
        DoodleBottomNav(
            doodleState.mode,
            modifier = Modifier
                .fillMaxWidth()
                .height(constraintHeight)
                .layoutId(BottomRowLayoutId),
            doodleState = doodleState
        )

        // Brush options slide in while the brush tool is active
        transition.AnimatedVisibility(
            visible = { it },
            modifier = Modifier
                .layoutId(BrushOptionsLayoutId)
                .fillMaxWidth()
        ) {
            // Its measured height goes into brushOptionsHeight, which DoodleBottomRow turns into
            // the room it reserves.
            BrushOptionsRow(
                doodleState = doodleState,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

// endregion

// region SignatureBottomSheet composable

@Composable
fun SignatureBottomSheet(
    signatureList: List<DoodleSteps> = emptyList(),
    onGoSignList: () -> Unit = {},
    cancel: () -> Unit = {},
    onSigAdd: ((DoodleSteps) -> Unit)? = null,
    onDeleteSig: (() -> Unit)? = null,
    selectText: ((DoodleSteps, Boolean) -> Unit)? = null,
) {
    // Edit mode switches item taps from adding a signature to selecting it, and turns the bottom
    // button into delete.
    var isEditing by remember { mutableStateOf(false) }
    // Remembered, so the selection survives recomposition. It is cleared whenever edit mode
    // toggles and after a delete.
    val selectedItems = remember { SnapshotStateSet<DoodleSteps>() }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color(0xFFF2F2F2),
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            )
    ) {
        // The list ref is used by both the empty message and the LazyColumn, so the bottom button
        // can anchor below whichever one is shown.
        val (header, editButton, closeButton, list, button) = createRefs()

        // Header
        Text(
            text = stringResource(id = R.string.choose_sign_option),
            fontWeight = FontWeight.W600,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.constrainAs(header) {
                // Linking the header to both edges of the close button centres it vertically on
                // that button's row.
                top.linkTo(closeButton.top)
                bottom.linkTo(closeButton.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        )

        // Edit mode toggle, only shown when there is something to select
        if (signatureList.isNotEmpty()) {
            // Pinned 16dp in from the top-start corner, mirroring the close button.
            Box(
                modifier = Modifier
                    .constrainAs(editButton) {
                        top.linkTo(parent.top, 16.dp)
                        start.linkTo(parent.start, 16.dp)
                    }
                    .size(40.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .clickable {
                        // Toggling either way empties the local selection, so edit mode always
                        // starts with nothing selected. selectText is told of each cleared item.
                        isEditing = !isEditing
                        // The selection is copied to a list before the callbacks run, and only
                        // then cleared. Each cleared item reaches selectText with false.
                        selectedItems.toList().forEach { selectText?.invoke(it, false) }
                        selectedItems.clear()
                    },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(android.R.drawable.ic_menu_edit),
                    contentDescription = null
                )
            }
        }

        // Close button
        Box(
            modifier = Modifier
                .constrainAs(closeButton) {
                    top.linkTo(parent.top, 16.dp)
                    end.linkTo(parent.end, 16.dp)
                }
                .size(40.dp)
                .clip(RoundedCornerShape(12.dp))
                .clickable { cancel() },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.ic_close_base),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }

        // With no signatures there is no edit toggle, and the bottom button only offers to create
        // one.
        if (signatureList.isEmpty()) {
            Text(
                text = stringResource(id = R.string.you_don_t_have_sign),
                fontSize = 17.sp,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
                modifier = Modifier.constrainAs(list) {
                    top.linkTo(closeButton.bottom, 16.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )
        } else {
            // fillToConstraints lets the list take the width between the 16dp margins.
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.constrainAs(list) {
                    top.linkTo(closeButton.bottom, 16.dp)
                    start.linkTo(parent.start, 16.dp)
                    end.linkTo(parent.end, 16.dp)
                    width = Dimension.fillToConstraints
                }
            ) {
                items(signatureList) { item ->
                    val isSelected = item in selectedItems
                    SignatureItem(
                        signature = item,
                        isTagged = isEditing,
                        isDragged = isSelected,
                        onClick = {
                            if (isEditing) {
                                // Toggles the item. For example, tapping an unselected item adds
                                // it and calls selectText(item, true); tapping it again removes it
                                // and calls selectText(item, false).
                                if (isSelected) selectedItems.remove(item) else selectedItems.add(item)
                                selectText?.invoke(item, !isSelected)
                            } else {
                                // Outside edit mode a tap hands the signature to onSigAdd and then
                                // closes the sheet through cancel.
                                onSigAdd?.invoke(item)
                                cancel()
                            }
                        }
                    )
                }
            }
        }

        // Bottom action: delete the selection while editing, otherwise create a new signature
        Box(
            modifier = Modifier
                .constrainAs(button) {
                    // The button sits 16dp below the list and 16dp above the sheet's bottom, inset
                    // 28dp on each side.
                    top.linkTo(list.bottom, 16.dp)
                    bottom.linkTo(parent.bottom, 16.dp)
                    start.linkTo(parent.start, 28.dp)
                    end.linkTo(parent.end, 28.dp)
                    width = Dimension.fillToConstraints
                }
                .height(48.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(ToolColors.ColorIndigo)
                .clickable {
                    if (isEditing) {
                        // onDeleteSig gets no items, so the caller has to rely on what selectText
                        // reported. The local selection and edit mode are then reset without
                        // further selectText calls.
                        onDeleteSig?.invoke()
                        selectedItems.clear()
                        isEditing = false
                    } else {
                        onGoSignList()
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // The content follows the click branch: a delete icon while editing, otherwise the
            // create-signature label.
            if (isEditing) {
                Image(
                    painter = painterResource(android.R.drawable.ic_menu_delete),
                    contentDescription = null
                )
            } else {
                Text(
                    text = stringResource(id = R.string.string_create_signature),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                    color = Color.White
                )
            }
        }
    }
}

// endregion


// region SignatureItem composable

@Composable
fun SignatureItem(signature: DoodleSteps, modifier: Modifier = Modifier,
                  isTagged: Boolean = false, isDragged: Boolean = false,
                  onClick: () -> Unit = {},
) {

    // The background is drawn before the clip and the clickable comes after it, so the ripple
    // stays inside the 12dp rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(150.dp)
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick
            ),
    ) {

        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            // The signature's steps paint themselves straight into this Canvas's DrawScope,
            // filling the 150dp-high card.
            signature.renderPathsOptimized(this)
        }

        // Border if tagged and dragged
        if (isTagged && isDragged) {
            // In the signature sheet this means the list is in edit mode and the item is selected.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(2.dp, ToolColors.ColorCoral, RoundedCornerShape(12.dp))
            )
        }
    }
}

// endregion


// region UndoRedo composable

@Composable
fun UndoRedo(
    modifier: Modifier = Modifier,
    height: Dp = 8.dp,
    isUndoEnabled: Boolean = true,
    isRedoEnabled: Boolean = true,
    onUndoClick: () -> Unit = {},
    onRedoClick: () -> Unit = {},
) {
    // Container
    Row(
        modifier = modifier
            .width(97.dp)
            .height(40.dp)
            .background(
                color = ToolColors.ColorSurface,
                shape = RoundedCornerShape(height)
            )
            .drawBehind {
                // The framework Paint is used because setShadowLayer is only available there. The
                // shadow's blur and downward shift both equal height in pixels, drawn in the given
                // shadow colour.
                drawIntoCanvas {
                    val paint = Paint().apply {
                        asFrameworkPaint().apply {
                            isAntiAlias = true
                            color = ToolColors.ColorSurface.toArgb()
                            setShadowLayer(height.toPx(), 0f, height.toPx(), 0x2A0E43BF)
                        }
                    }
                    // A rounded rect the size of the row casts the shadow. Its corner radius is
                    // height in pixels, for example 8dp at density 2.0 gives 16px, matching the
                    // background shape.
                    it.drawRoundRect(
                        0f, 0f, size.width, size.height,
                        height.toPx(), height.toPx(),
                        paint
                    )
                }
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Undo
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .clip(RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    enabled = isUndoEnabled,
                    onClick = onUndoClick
                ),
            contentAlignment = Alignment.Center
        ) {
            // A disabled button is both unclickable (enabled = false) and tinted grey.
            image(
                R.drawable.ic_undo,
                colorFilter = ColorFilter.tint(
                    if (isUndoEnabled) ToolColors.ColorIndigo else Color(0xFFB3B3B3)
                )
            )
        }

        // Divider
        Box(
            modifier = Modifier
                .width(1.dp)
                .height(24.dp)
                .background(Color(0xFFF3F3F5))
        )

        // Redo
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .clip(RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    enabled = isRedoEnabled,
                    onClick = onRedoClick
                ),
            contentAlignment = Alignment.Center
        ) {
            image(
                R.drawable.ic_redo,
                colorFilter = ColorFilter.tint(
                    if (isRedoEnabled) ToolColors.ColorIndigo else Color(0xFFB3B3B3)
                )
            )
        }
    }
}

// endregion


// region MarkScreen's parts

// Layout ids of MarkScreen's children, matched by its ConstraintSet.
private const val ContentLayoutId = "content"
/**
 * These strings must equal the ids used in MarkScreen's ConstraintSet, or the child gets no
 * constraints.
 */
private const val ToolTipLayoutId = "toolTip"
private const val UndoRedoLayoutId = "undoRedo"
private const val RightRowLayoutId = "rightRow"
private const val BottomRowLayoutId = "bottomRow"
private const val BrushOptionsLayoutId = "brushOptions"

/** The top bar: back leaves the marks unsaved; Done saves the marked pages and closes the screen. */
@Composable
private fun ToolBar(doodleState: DoodleScreenState) {
    // Null until MarkScreen has stored the fragment. Back then does nothing.
    val fragment = doodleState.fragmentRef.value
    ActionBarContent(
        title = stringResource(R.string.remark2),
        titleAlignment = Alignment.CenterHorizontally,
        backgroundColor = Color.Transparent,
        backActions = { fragment?.close() },
        trailing = {
            Text(
                text = stringResource(R.string.complete),
                color = ToolColors.ColorSlate,
                fontSize = 16.sp,
                modifier = Modifier
                    .clickable {
                        // Without a fragment nothing is saved and no sync starts.
                        val owner = fragment ?: return@clickable
                        // Marks moved or resized since their page's last change are copied in too.
                        doodleState.pages.forEachIndexed { i, doc -> if ((doc as ScanDocument).scanState.doodle != null) saveDoodle(doc, doodleState.pageManager.getPage(i)) }
                        // Runs in the fragment's lifecycleScope, so the sync is cancelled if that
                        // lifecycle is destroyed.
                        owner.lifecycleScope.launch { markSyncCoroutine(owner, doodleState) }
                    }
                    .padding(horizontal = 16.dp, vertical = 4.dp),
            )
        },
    )
}

/** The pages, one a screen; each draws its marks over the page image in the current tool. */
@Composable
private fun MarkScreenContent(doodleState: DoodleScreenState) {
    val density = LocalDensity.current
    // Swiping between pages works only in mode 0, so a drag on a page under any tool goes to the
    // marks instead.
    HorizontalPager(
        state = doodleState.pageManager.pagerState,
        modifier = Modifier.fillMaxSize(),
        userScrollEnabled = doodleState.mode == 0,
    ) { page ->
        val doc = doodleState.pages[page] as ScanDocument
        // The controller for this page index, which saveDoodle and the toolbar later use to reach
        // the page's view.
        val controller = doodleState.pageManager.getPage(page)
        // Keyed on doc, so a different document at this index starts again with no image.
        val image = remember(doc) { mutableStateOf<ImageSource?>(null) }
        // Relaunched when doc changes. It fills image, which recomposes this page and shows Mark.
        LaunchedEffect(doc) { loadBitmap(doc, doc.scanState, image) }
        // The page's marks as the screen opened; later changes live in the view.
        val history = remember(doc) { doc.scanState.doodle }
        val bitmap = image.value
        // Mark is composed only after the image has loaded.
        if (bitmap != null) {
            Mark(
                image = bitmap,
                modifier = Modifier.fillMaxSize(),
                controller = controller,
                doodleControlType = doodleState.stepState.value.value,
                doodleBrushSizePx = with(density) { doodleState.strokeWidth.floatValue.dp.toPx() },
                doodleColor = doodleState.penColor.value,
                backgroundColor = doodleState.highlightColor.value,
                historyRecord = history,
                onOutputDoodle = { saveDoodle(doc, controller) },
                onHistoryDiff = { doodleState.historyVersion.intValue++ },
            )
        }
    }
}

/**
 * The page's marks, as the view holds them, become the page's doodle, kept with the size of the
 * shown image they were drawn on (the snapshot scales them to its own size).
 */
private fun saveDoodle(doc: ScanDocument, controller: MarkViewController) {
    // If the page's view is not available, the page's scan state is left unchanged.
    val view = controller.view ?: return
    // A copy of the steps with nothing selected, so no selection frame or handle is drawn into the
    // page, while the view keeps its steps and their selection.
    val json = DoodleSteps.json
    // Encoding and decoding through the serializer makes an independent copy, so deactivating it
    // leaves the view's steps untouched.
    val steps = json.decodeFromString(DoodleSteps.serializer(), json.encodeToString(DoodleSteps.serializer(), view.steps))
    DoodleSteps.deactivateAll(steps)
    val state = doc.scanState
    // A new ScanPageInfo takes every field from the old state except doodle. A field added to
    // ScanPageInfo would need copying here too.
    doc.scanState = app.helper.scan.ScanPageInfo(
        scanType = state.scanType,
        certType = state.certType,
        rotate = state.rotate,
        crop = state.crop,
        filter = state.filter,
        doodle = DoodleSteps(view.imageView.sWidth, view.imageView.sHeight, ArrayList(steps.steps)),
        watermark = state.watermark,
        ocr = state.ocr,
        count = state.count,
    )
}

/**
 * White 12sp text on an indigo pill with 8dp corners.
 */
@Composable
private fun ToolTip(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        color = Color.White,
        fontSize = 12.sp,
        modifier = modifier
            .background(ToolColors.ColorIndigo, RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
    )
}

/** Undo and redo of the current page's marks. */
@Composable
private fun DoodleBottomRow(
    doodleState: DoodleScreenState,
    doodleViewState: PagerPages,
    modifier: Modifier = Modifier,
) {
    // Read so that a changed history recomposes the buttons.
    doodleState.historyVersion.intValue
    // The view of the page now shown in the pager. It is null until that page's view exists.
    val view: TextAnnotationView? = doodleViewState.getPage(doodleViewState.pagerState.currentPage).view
    // The row's own parent, as high as the brush options while they show, so that the height
    // measured through it is the room to make for them.
    val room = with(LocalDensity.current) { if (doodleState.mode == MODE_BRUSH) doodleState.brushOptionsHeight.intValue.toDp() else 0.dp }
    // BottomStart keeps the row at the bottom, so any room above it is empty space for the brush
    // options.
    Box(Modifier.layoutId(UndoRedoLayoutId).heightIn(min = room), contentAlignment = Alignment.BottomStart) {
        Box(modifier.padding(start = 16.dp, bottom = 8.dp)) {
            // Each button is enabled only when its step list is non-empty. A null view disables
            // both.
            UndoRedo(
                isUndoEnabled = view?.steps?.isEmpty() == false,
                isRedoEnabled = view?.redoSteps?.isEmpty() == false,
                onUndoClick = { view?.undo(); doodleState.historyVersion.intValue++ },
                onRedoClick = { view?.redo(); doodleState.historyVersion.intValue++ },
            )
        }
    }
}

/** The text colours, shown while the text tool is on. */
@Composable
private fun DoodleRightRow(pageManager: PagerPages, mode: Int, modifier: Modifier = Modifier) {
    // 180 is the text tool in DoodleBottomNav's list.
    if (mode != 180) return
    // Starts as Transparent, which none of the four swatches equals.
    val current = remember { mutableStateOf(Color.Transparent) }
    Column(
        modifier = modifier.background(ToolColors.ColorWhite, RoundedCornerShape(12.dp)).padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        listOf(Color.Black, Color.White, Color(0xFFE02929), Color(0xFF3C82FF)).forEach { color ->
            ColorItemContent(color, current.value) {
                current.value = it
                // The colour goes as an ARGB int to the current page's view only. Other pages keep
                // their own text colour.
                pageManager.getPage(pageManager.pagerState.currentPage).view?.setTextColor(it.toArgb())
            }
        }
    }
}

/** The tools: brush (171), text (180) and signature (181). */
@Composable
private fun DoodleBottomNav(mode: Int, modifier: Modifier = Modifier, doodleState: DoodleScreenState) {
    // Each item takes an equal share of the width through weight(1f).
    Row(modifier.background(ToolColors.ColorWhite), verticalAlignment = Alignment.CenterVertically) {
        // Each entry is icon, label and mode id. The item whose id equals the current mode gets
        // ColorSlate, the rest ColorIndigo.
        listOf(
            Triple(R.drawable.ic_brush, R.string.brush, 171),
            Triple(R.drawable.ic_text_add, R.string.text, 180),
            Triple(R.drawable.ic_signature, R.string.signature, 181),
        ).forEach { (icon, label, id) ->
            bottomMenuItem(
                icon, label, Modifier.weight(1f), id,
                if (mode == id) ToolColors.ColorSlate else ToolColors.ColorIndigo,
            ) { doodleState.onToolSelected(it.value) }
        }
    }
}

/** The brush's colours and size. */
@Composable
private fun BrushOptionsRow(doodleState: DoodleScreenState, modifier: Modifier = Modifier) {
    // The options' height in pixels is written into brushOptionsHeight, which DoodleBottomRow
    // reads to reserve room above the bottom row.
    BrushPane(
        brushSize = doodleState.strokeWidth.floatValue,
        colors = doodleState.palette,
        modifier = modifier.onSizeChanged { doodleState.brushOptionsHeight.intValue = it.height },
        currentColor = doodleState.penColor.value,
        onColorChange = { doodleState.penColor.value = it },
        onSizeChange = { doodleState.strokeWidth.floatValue = it },
    )
}

// endregion
