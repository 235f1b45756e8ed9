/*
 * Builds a file-list screen in Compose: a RecyclerView hosted through AndroidView whose layout
 * manager depends on the display mode, a constraint-driven layout for a top bar, content and empty
 * view, a title row of action icons, and a horizontal row of tag chips. FileListScreen keeps one
 * Measurer per composition, feeds it the ConstraintSet, and hands both to a MultiMeasureLayout
 * through FileListScreenMeasurePolicy. FileList keeps the current layout manager in remembered
 * state, which a LaunchedEffect replaces and the RecyclerView updater receives. TitleMenu and
 * TagsPane report taps only through optional callbacks, passing an index code or a tag value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.export2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.EditableJSONLayout
import androidx.constraintlayout.compose.LayoutInformationReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.crop.model.FileDisplayMode
import app.compose2.ConstraintLayoutContent
import app.compose2.MeasurerLambda
import app.compose2.ToolColors
import app.compose2.image
import app.util3.clickableAction
import app.util3.screenModifier
import app.ui.file.FileListAdapter
import app.ui.file.FileListScreenMeasurePolicy

import com.norvetor.scanner.R

/**
 * Number of columns in grid mode. List mode and any unknown mode use one column.
 */
private const val SPAN_COUNT = 3

/**
 * The file list's constraints, as LayoutLambda's variant 14 (app/export, not built yet) sets them.
 */
val FileListScreenConstraints: androidx.constraintlayout.compose.ConstraintSetScope.() -> Unit = {
    val topBarRef = createRefFor("topBar")
    val contentRef = createRefFor("content")
    val emptyRef = createRefFor("empty")
    constrain(topBarRef, ConstrainTopToParent)
    constrain(contentRef, ConstrainBelowReference(topBarRef))
    constrain(emptyRef, ConstrainCenterBelowReference(topBarRef))
}

/**
 * Hosts a RecyclerView for the given adapter. The scroll position, onEmpty callback and shared
 * state are passed to RecyclerViewUpdater on every recomposition.
 */
@Composable
fun FileList(
    adapter: FileListAdapter,
    modifier: Modifier = Modifier,
    scrollPosition: Int = -1,
    displayMode: Int = 0,
    onEmpty: () -> Unit = {}
) {
    // Read during composition because the effect below needs a Context to build the
    // GridLayoutManager.
    val context = LocalContext.current
    // Stays null until the effect's first run, so the updater can receive null on the first
    // composition.
    val recyclerViewRef = remember { mutableStateOf<RecyclerView.LayoutManager?>(null) }
    // Starts true and is handed to the updater, and this file never writes it.
    val callbackRegistered = remember { mutableStateOf(true) }

    // Keyed on the display mode, so the effect runs again only when the mode changes. The
    // update below hands the layout manager stored in recyclerViewRef to the RecyclerView.
    LaunchedEffect(FileDisplayMode(displayMode)) {
        run {
            // Any mode other than list (0) or grid (1) falls back to one column.
            val spanCount = when (displayMode) {
                // For example, displayMode 0 gives GridLayoutManager(context, 1), which shows one
                // item per row.
                0 -> 1
                // displayMode 1 gives three cells per row.
                1 -> SPAN_COUNT
                else -> 1
            }
            // Each mode change stores a new manager instead of changing the span count of the old
            // one. The state write recomposes FileList, and the updater then receives the new
            // value.
            recyclerViewRef.value = GridLayoutManager(context, spanCount)
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The factory builds the view once, and update runs again with fresh arguments on each
        // recomposition. clipToBounds keeps rows that are scrolled past the Box edges from drawing
        // outside it.
        AndroidView(
            factory = RecyclerViewFactory,
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds(),
            update = RecyclerViewUpdater(
                scrollPosition,
                onEmpty,
                adapter,
                recyclerViewRef,
                callbackRegistered
            ),
        )
    }
}

@Suppress("DEPRECATION")
@Composable
fun FileListScreen(state: FileListUiState) {
    // A new ConstraintSet object is built on each recomposition. Whether the remember below parses
    // it again depends on how ConstraintSet instances compare for equality.
    val customModel = ConstraintSet(FileListScreenConstraints)
    // In select mode no background is drawn; otherwise the screen is painted white before
    // screenModifier applies.
    val modifier = Modifier
        .fillMaxSize()
        .then(
            if (state.isSelectMode()) Modifier
            else Modifier.background(ToolColors.ColorWhite)
        )
        .screenModifier()
    // Only used when the constraint set is an EditableJSONLayout, which receives it as its update
    // flag.
    val recompositionToken = remember { mutableLongStateOf(0L) }
    val dirtyFlag = remember { mutableStateOf(Unit) }
    val localDensity = LocalDensity.current
    // Created once with the density seen at first composition; a later density change keeps the
    // same Measurer.
    val measurerRef: Measurer = remember { Measurer(localDensity) }
    // Parse the design elements again whenever the constraint set changes
    remember(customModel) {
        measurerRef.parseDesignElements(customModel)
        true
    }
    // The cast to MutableState<Any?> succeeds at runtime because generic type arguments are
    // erased. The policy gets the same state object that the content writes to below.
    val jsonLayoutPolicy = FileListScreenMeasurePolicy(dirtyFlag as androidx.compose.runtime.MutableState<Any?>, measurerRef, customModel)
    if (customModel is EditableJSONLayout) {
        customModel.setUpdateFlag(recompositionToken)
    }
    // When the set is not a LayoutInformationReceiver, the safe cast passes null.
    measurerRef.addLayoutInformationReceiver(customModel as? LayoutInformationReceiver)
    // NaN means no forced scale, which selects the plain branch. Any real number selects the
    // branch that also draws debug bounds at that scale.
    val scaleFactor = measurerRef.forcedScaleFactor
    if (!scaleFactor.isNaN()) {
        // Keyed on both the measurer and the modifier, so a new modifier from a later
        // recomposition replaces the remembered one.
        val resolvedModifier = remember(measurerRef, modifier) { modifier }
        Box {
            MultiMeasureLayout(
                content = {
                    ConstraintLayoutContent(measurerRef, state, 2)()
                },
                modifier = resolvedModifier.semantics(
                    properties = MeasurerLambda(measurerRef, 13)
                ),
                measurePolicy = jsonLayoutPolicy
            )
            // Drawn inside the same Box after the layout, so the bounds paint over the content.
            with(measurerRef) { this@Box.drawDebugBounds(scaleFactor) }
        }
    } else {
        // Only this branch writes dirtyFlag inside the content, which touches state the measure
        // policy was given on every content pass.
        MultiMeasureLayout(
            content = {
                dirtyFlag.value = Unit
                ConstraintLayoutContent(measurerRef, state, 2)()
            },
            modifier = modifier.semantics(
                properties = MeasurerLambda(measurerRef, 14)
            ),
            measurePolicy = jsonLayoutPolicy
        )
    }
}

/**
 * Title row with a count badge and four icons. onMenu receives 0 for new, 1 for sort, 2 for view
 * toggle and 3 for select. A null onMenu turns taps into no-ops.
 */
@Composable
fun TitleMenu(
    modifier: Modifier = Modifier,
    count: Int = 0,
    viewMode: Int = 0,
    onMenu: ((Int) -> Unit)? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(46.dp)
            .padding(start = 20.dp, top = 10.dp, end = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.allDocs),
            color = ToolColors.ColorIndigo,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )

        // The badge is hidden for zero and for negative counts.
        if (count > 0) {
            Spacer(modifier = Modifier.width(4.dp))
            Box(
                modifier = Modifier
                    .height(20.dp)
                    .background(Color(0xFFF1F2F5), RoundedCornerShape(10.dp))
                    .padding(horizontal = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = count.toString(),
                    color = Color(0xFF838992),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        // The weighted spacer takes the leftover width and pushes the icons to the end edge.
        Spacer(modifier = Modifier.weight(1f))

        // Padding after size and clickable keeps a 36dp touch target and draws the icon in the
        // inner 24dp.
        image(
            resId = R.drawable.ic_file_new,
            modifier = Modifier
                .size(36.dp)
                .clickableAction(false, onClick = { onMenu?.invoke(0) })
                .padding(6.dp)
        )

        Spacer(modifier = Modifier.width(4.dp))

        image(
            resId = R.drawable.ic_file_sort,
            modifier = Modifier
                .size(36.dp)
                .clickableAction(false, onClick = { onMenu?.invoke(1) })
                .padding(6.dp)
        )

        Spacer(modifier = Modifier.width(4.dp))

        // Mode 0 shows the grid icon, and any other value shows the list icon.
        val viewIcon = if (viewMode == 0) R.drawable.ic_file_grid else R.drawable.ic_file_list
        image(
            resId = viewIcon,
            modifier = Modifier
                .size(36.dp)
                .clickableAction(false, onClick = { onMenu?.invoke(2) })
                .padding(6.dp)
        )

        Spacer(modifier = Modifier.width(4.dp))

        image(
            resId = R.drawable.ic_file_select,
            modifier = Modifier
                .size(36.dp)
                .clickableAction(false, onClick = { onMenu?.invoke(3) })
                .padding(6.dp)
        )
    }
}

/**
 * Lays out a LazyRow of tag chips that takes all width except the trailing "more" icon.
 */
@Composable
fun TagsPane(
    tags: List<Any?>,
    modifier: Modifier = Modifier,
    selected: Any? = null,
    onSelect: ((Any?) -> Unit)? = null,
    onMore: (() -> Unit)? = null
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 20.dp, top = 10.dp, end = 12.dp, bottom = 10.dp),
    ) {
        LazyRow(
            modifier = Modifier.weight(1f),
            // ui.dispatch.ComposeLambda kind 2's body (that grab-bag class is not built): a chip per
            // tag item; the item's value is compared with the selected value and handed to the chip.
            content = {
                tags.forEachIndexed { index, entry ->
                    val value = (entry as app.tag.TagItem).value
                    // A null selection marks no chip as selected, even a tag whose value is itself
                    // null.
                    val isSelected = if (selected == null) false else value == selected
                    // Each entry must be an app.tag.TagItem, or the cast above throws. Keys must
                    // be unique within the LazyRow, so two tags that map to the same number would
                    // fail. A null onSelect is replaced with a no-op.
                    item(key = app.tag.TagItem.toNumber(value)) { TagItem(isSelected, index, onSelect ?: { _: Any? -> }, value) }
                }
            }
        )

        // The first padding sits outside the clickable area. The 7dp and 12dp padding after
        // clickable lies inside the touch area.
        image(
            resId = R.drawable.ic_more2,
            modifier = Modifier
                .padding(start = 11.dp)
                .height(24.dp)
                .clickableAction(false, onClick = { onMore?.invoke() })
                .padding(start = 7.dp, end = 12.dp)
        )
    }
}

