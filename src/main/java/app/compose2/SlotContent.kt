/*
 * Lays out the bodies of several screens as children of a constraint layout, picking the body from
 * `kind`. Kind 0 runs a wrapped content lambda, kind 1 draws a signature editor, kind 2 the pages
 * screen, kind 3 the tags screen, and any other value a file-browsing screen. Every branch first
 * asks the measurer to create its design elements. It then emits children tagged with `layoutId`
 * strings such as "actionBar", "content", "topBar" or "colorPane", which the surrounding layout
 * places. `holder` and `target` are untyped and each branch casts them to the state types it
 * expects, so the constructor used must match the kind. Most click and touch callbacks are cached
 * in the composer's remembered slots and keyed on the state object.
 */
package app.compose2

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.Measurer

import app.compose.DensityAwareScope
import app.compose.PagerState
import app.ui.file.FileListAdapter

import browse.BrowseHeader
import browse.BrowseState
import browse.FileList
import browse.HeaderTabHandler
import browse.PathBar
import create.ActionBarContent
import create.BottomMenuContent
import create.CreateAction
import create.CreateCallback
import create.CreateState
import create.PagesContent
import display.LayoutMode
import modifiers.ModifierUtils
import signature.BackPressAction
import signature.ColorSwatch
import signature.SignatureAction
import signature.SignatureCallback
import signature.SignatureState
import signature.WidthSlider
import tags.ScreenCallbacks
import tags.TagClickHandler
import tags.TagList
import tags.TagsActions
import tags.TagsState

import com.norvetor.scanner.R

import kotlin.jvm.internal.Lambda

/**
 * A composable function object taking a composer and a changed mask. All fields are fixed at
 * construction, and `kind` alone decides which branch of `invoke` runs. `holder` and `target`
 * carry no type, so a wrong pairing of kind and arguments fails with a cast exception only when
 * `invoke` runs.
 */
class SlotContent private constructor(
    val kind: Int,
    val flags: Int,
    val measurer: Measurer,
    val holder: Any,
    val target: Any
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    constructor(state: MutableState<Unit>, measurer: Measurer, content: ComposableLambda) :
            this(0, 1572864, measurer, state, content)

    /**
     * Leaves flags at 0. Kind 1 needs a `MutableState<Boolean>` here plus a `SignatureState`
     * target, while kind 3 and the default branch need a `MutableState<Unit>` with a `TagsState`
     * or `BrowseState` target.
     */
    constructor(state: MutableState<*>, measurer: Measurer, target: Any, kind: Int) :
            this(kind, 0, measurer, state, target)

    /**
     * Passes every field explicitly. Kind 2 casts both `holder` and `target` to `CreateState`.
     */
    constructor(measurer: Measurer, flags: Int, holder: Any, target: Any, kind: Int) :
            this(kind, flags, measurer, holder, target)

    /**
     * Dispatches on `kind`. Every branch repeats the same shape: it tries to skip, opens a trace
     * section only while tracing runs, and then emits its children.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // When the changed mask matches this pattern and the composer reports that it may
                // skip, the whole group is skipped and nothing below runs for this pass.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1866817256, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:853)")
                    }

                    (holder as MutableState<Unit>).value = Unit
                    // Unit is written into the holder state just before this, so every kind-0 pass
                    // writes that state before the design elements are created.
                    measurer.createDesignElements(composer, 8)
                    // Unlike the other branches, the trace section closes here only when this call
                    // returns true, not by checking `isTraceInProgress`.
                    if (androidx.collection.a_2.x(flags shr 18 and 0xe, target as Function2<Composer, Int, Unit>, composer)) {
                        traceEventEnd()
                    }
                }
            }
            1 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1756357099, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous>.<anonymous> (ConstraintLayout.kt:836)")
                    }
                    // Signature editor. It emits four regions, "actionBar", "content", "actions"
                    // and an optional "colorPane", in that order inside one pass.
                    measurer.createDesignElements(composer, 8)

                    // Action bar row
                    val actionBarModifier = Modifier.layoutId("actionBar").fillMaxWidth().height(56.dp)
                    // Opens the action-bar row. Every start call in this block needs a matching
                    // end call below, because unbalanced groups desynchronise the composer's slot
                    // table.
                    composer.startReplaceableGroup(693286680)
                    val rowPolicy = androidx.compose.material3.a_2.i(Arrangement, Alignment.CenterVertically, composer, 48, -1323940314)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterializer = modifierMaterializerOf(actionBarModifier) as Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit>
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    // Creates a layout node on the first composition and reuses the existing one
                    // on later passes. The block after it refreshes node properties only when
                    // inserting or when the stored key hash differs from the current one.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    val rowSetHash = androidx.collection.a_2.k(ComposeUiNode.Companion, composer, rowPolicy, composer, rowLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        androidx.collection.a_2.u(rowKeyHash, composer, rowKeyHash, rowSetHash)
                    }
                    rowMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    val rowScope: RowScope = RowScopeInstance
                    androidx.compose.material3.a_2.v(42f, Modifier, composer, 6)
                    // Reads the back-dispatcher owner from the composition, so the back icon acts
                    // on whatever owner encloses this screen.
                    val backOwner = LocalOnBackPressedDispatcherOwner.current
                    ActionIcon(R.drawable.ic_back2, null, false, BackPressAction(backOwner, 0), composer, 0, 6)
                    androidx.compose.material3.a_2.v(16f, Modifier, composer, 6)
                    val signState = target as SignatureState
                    // Read on every pass, so the clear icon receives the current stroke state, and
                    // the hint further down follows the same check.
                    val hasStrokes = signState.hasStrokes()
                    // Remember pattern used throughout: `changed(signState)` compares against the
                    // value stored in this slot. The action is rebuilt only when the state object
                    // differs or the slot is still `Composer.Empty`; otherwise the same instance
                    // is reused.
                    composer.startReplaceableGroup(1157296644)
                    val clearChanged = composer.changed(signState)
                    var onClear = composer.rememberedValue()
                    if (clearChanged || onClear == Composer.Empty) {
                        onClear = SignatureAction(signState, 0)
                        composer.updateRememberedValue(onClear)
                    }
                    composer.endReplaceableGroup()
                    ActionIcon(R.drawable.ic_clean, null, hasStrokes, onClear as () -> Unit, composer, 0, 2)
                    // The weighted spacer takes up all free width, pushing the confirm button and
                    // trailing gap to the row's right edge.
                    Spacer(with(rowScope) { Modifier.weight(1.0f) }, composer, 0)
                    val confirmModifier = Modifier.height(36.dp)
                    val confirmShape = RoundedCornerShape(18.dp)
                    val confirmPadding = 24.dp
                    composer.startReplaceableGroup(1157296644)
                    val confirmChanged = composer.changed(signState)
                    var onConfirm = composer.rememberedValue()
                    if (confirmChanged || onConfirm == Composer.Empty) {
                        onConfirm = SignatureAction(signState, 1)
                        composer.updateRememberedValue(onConfirm)
                    }
                    composer.endReplaceableGroup()
                    // The 18 dp corner radius is half the 36 dp height, so the confirm button has
                    // fully rounded ends. Its action is a second `SignatureAction` on the same
                    // state, with code 1 instead of 0.
                    RoundIconButton(R.drawable.ic_yes_white2, confirmModifier, 0.0f, confirmShape, false, false, false, confirmPadding, 0.0f, onConfirm as () -> Unit, composer, 12582960, 372)
                    Spacer(Modifier.width(34.dp), composer, 6)
                    // These closing calls mirror the row's opening calls in reverse order: content
                    // group, node, then the outer groups.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()

                    // Signature pad
                    val panelColor = PanelBackground
                    // The pad area fills its constraint slot with the panel colour, and its box
                    // stacks the optional hint under the drawing view.
                    val contentModifier = Modifier.layoutId("content").background(panelColor)
                    composer.startReplaceableGroup(733328855)
                    val boxPolicy = androidx.collection.a_2.g(Alignment.Companion, false, composer, 0, -1323940314)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterializer = modifierMaterializerOf(contentModifier) as Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit>
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    val boxSetHash = androidx.collection.a_2.k(ComposeUiNode.Companion, composer, boxPolicy, composer, boxLocals)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        androidx.collection.a_2.u(boxKeyHash, composer, boxKeyHash, boxSetHash)
                    }
                    boxMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    val boxScope: BoxScope = BoxScopeInstance
                    composer.startReplaceableGroup(408259755)
                    // The hint sits in its own replaceable group, so appearing or vanishing after
                    // the first stroke does not shift the slots of the children that follow.
                    if (!signState.hasStrokes()) {
                        val hint = stringResource(R.string.sign_here, composer, 0)
                        Text(hint, with(boxScope) { Modifier.align(Alignment.Center) }, Color(4291349456L), 20.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131056)
                    }
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1157296644)
                    val effectChanged = composer.changed(signState)
                    var onDispose = composer.rememberedValue()
                    if (effectChanged || onDispose == Composer.Empty) {
                        onDispose = SignatureCallback(signState, 0)
                        composer.updateRememberedValue(onDispose)
                    }
                    composer.endReplaceableGroup()
                    // Keyed on Unit, so the effect starts once when this content enters
                    // composition and is disposed only when it leaves, even if `signState` is
                    // replaced.
                    DisposableEffect(Unit, onDispose as DisposableEffectScope.() -> DisposableEffectResult, composer, 6)
                    composer.startReplaceableGroup(2024800984)
                    val density: Density = composer.consume(LocalDensity)
                    val padModifier = Modifier.fillMaxSize()
                    composer.startReplaceableGroup(1157296644)
                    val touchChanged = composer.changed(signState)
                    var onTouch = composer.rememberedValue()
                    if (touchChanged || onTouch == Composer.Empty) {
                        onTouch = SignatureCallback(signState, 1)
                        composer.updateRememberedValue(onTouch)
                    }
                    composer.endReplaceableGroup()
                    // Raw touch events go to the state's callback. With `pointerInteropFilter`, a
                    // true return consumes the event.
                    val touchModifier = padModifier.pointerInteropFilter(onTouchEvent = onTouch as (MotionEvent) -> Boolean)
                    composer.startReplaceableGroup(1157296644)
                    val factoryChanged = composer.changed(signState)
                    var factory = composer.rememberedValue()
                    if (factoryChanged || factory == Composer.Empty) {
                        factory = SignatureCallback(signState, 2)
                        composer.updateRememberedValue(factory)
                    }
                    composer.endReplaceableGroup()
                    // `AndroidView` calls the factory once to create the drawing view and calls
                    // the update lambda on later recompositions.
                    val viewFactory = factory as (Context) -> View
                    val densityScope = DensityAwareScope(density)
                    composer.startReplaceableGroup(511388516)
                    // Uses `or` rather than `||`, so both `changed` calls always run. This keeps
                    // the number of slots visited the same on every pass.
                    val updateChanged = composer.changed(densityScope) or composer.changed(signState)
                    var update = composer.rememberedValue()
                    if (updateChanged || update == Composer.Empty) {
                        update = DispatchLambda(1, density, signState)
                        composer.updateRememberedValue(update)
                    }
                    composer.endReplaceableGroup()
                    // The touch filter is applied to the view's modifier, so strokes are fed
                    // through the state rather than handled by the view itself.
                    AndroidView(viewFactory, touchModifier, update as (View) -> Unit, composer, 0, 0)
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()

                    // Stroke width and color controls
                    val actionsModifier = Modifier.layoutId("actions")
                    composer.startReplaceableGroup(-483455358)
                    // The stroke-width label, slider, divider and colour swatch stack top-down,
                    // centred horizontally.
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer, 48)
                    composer.startReplaceableGroup(-1323940314)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterializer = modifierMaterializerOf(actionsModifier) as Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit>
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    val columnSetHash = androidx.collection.a_2.k(ComposeUiNode.Companion, composer, columnPolicy, composer, columnLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        androidx.collection.a_2.u(columnKeyHash, composer, columnKeyHash, columnSetHash)
                    }
                    columnMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // Half the stroke width, rounded down to a multiple of 0.5
                    val halfWidth = signState.strokeWidth.floatValue / 2
                    // Truncates toward zero. The test below adds 0.5 back when at least half a
                    // unit remains: width 7 gives 3.5, whole 3, remainder 0.5, so "3.5pt"; width
                    // 5.6 gives 2.8, so "2.5pt"; width 4.8 gives 2.4, so "2.0pt".
                    val wholePart = halfWidth.toInt().toFloat()
                    Text((if (!(halfWidth - wholePart < 0.5)) wholePart + 0.5f else wholePart).toString() + "pt", null, LabelColor, 14.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
                    Spacer(Modifier.height(12.dp), composer, 6)
                    val strokeWidth = signState.strokeWidth.floatValue
                    composer.startReplaceableGroup(1157296644)
                    val widthChanged = composer.changed(signState)
                    var onWidthChange = composer.rememberedValue()
                    if (widthChanged || onWidthChange == Composer.Empty) {
                        onWidthChange = SignatureCallback(signState, 3)
                        composer.updateRememberedValue(onWidthChange)
                    }
                    composer.endReplaceableGroup()
                    // The slider receives the current width, and its change callback is the
                    // remembered `SignatureCallback` with code 3, keyed on `signState`.
                    WidthSlider(strokeWidth, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, null, onWidthChange as (Float) -> Unit, composer, 0, 0, 1022)
                    Spacer(Modifier.height(20.dp), composer, 6)
                    // A 16 by 1 dp box acts as a short divider between the width and colour
                    // controls.
                    Box(Modifier.size(16.dp, 1.dp).background(Color(4292467161L)), composer, 0)
                    Spacer(Modifier.height(20.dp), composer, 6)
                    val selectedColor = signState.currentColor()
                    composer.startReplaceableGroup(1157296644)
                    val paneState = holder as MutableState<Boolean>
                    val openChanged = composer.changed(paneState)
                    var onOpenPane = composer.rememberedValue()
                    if (openChanged || onOpenPane == Composer.Empty) {
                        // The swatch gets the `StateAction` with code 1. The scrim below gets code
                        // 2, keyed on the same flag.
                        onOpenPane = StateAction(paneState, 1)
                        composer.updateRememberedValue(onOpenPane)
                    }
                    composer.endReplaceableGroup()
                    ColorSwatch(selectedColor, null, true, onOpenPane as () -> Unit, composer, 384, 2)
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()

                    // Color pane
                    composer.startReplaceableGroup(1882582323)
                    // The scrim and colour pane exist only while the flag is true. Group
                    // 1882582323 is always opened and closed, so the flag changing does not shift
                    // later slots.
                    if (paneState.value) {
                        val scrimModifier = Modifier.fillMaxSize()
                        composer.startReplaceableGroup(1157296644)
                        val closeChanged = composer.changed(paneState)
                        var onClosePane = composer.rememberedValue()
                        if (closeChanged || onClosePane == Composer.Empty) {
                            onClosePane = StateAction(paneState, 2)
                            composer.updateRememberedValue(onClosePane)
                        }
                        composer.endReplaceableGroup()
                        // The full-size clickable scrim is emitted before the pane, so taps
                        // outside the pane reach the scrim's callback.
                        Box(ModifierUtils.clickableArea(scrimModifier, true, false, null, null, onClosePane as () -> Unit, 62), composer, 0)
                        // Layers a rounded panel fill, a custom behind-draw, a 0.5 dp rounded
                        // border and inner padding, in that order.
                        val paneModifier = roundedBackground(12f, Modifier.layoutId("colorPane"), panelColor)
                            .drawBehind(DrawLambdas.colorPaneBehind)
                            .border(0.5.dp, Color(4293520107L), RoundedCornerShape(12.dp))
                            .padding(horizontal = 16.dp, vertical = 3.dp)
                        composer.startReplaceableGroup(511388516)
                        // Keyed on both the signature state and the pane flag, again with
                        // non-short-circuit `or`, so the list content is rebuilt if either object
                        // changes.
                        val listChanged = composer.changed(signState) or composer.changed(paneState)
                        var paneContent = composer.rememberedValue()
                        if (listChanged || paneContent == Composer.Empty) {
                            paneContent = DispatchLambda(2, signState, paneState)
                            composer.updateRememberedValue(paneContent)
                        }
                        composer.endReplaceableGroup()
                        // The list items come from `DispatchLambda` with code 2 and are spread
                        // around the pane's height and centred.
                        LazyColumn(paneModifier, null, null, false, Arrangement.SpaceAround, Alignment.CenterHorizontally, null, false, paneContent as LazyListScope.() -> Unit, composer, 221184, 206)
                    }
                    composer.endReplaceableGroup()
                    // Closes the trace section opened at the start of this branch.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            2 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1756357099, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous>.<anonymous> (ConstraintLayout.kt:836)")
                    }
                    measurer.createDesignElements(composer, 8)
                    val createState = holder as CreateState
                    // Items, pager, and the loading flag are read once per pass and handed to
                    // `PagesContent` as plain values.
                    val items = createState.snapshotItems()
                    val pager: PagerState = createState.pager
                    val loading = createState.loading.value
                    val contentModifier = Modifier.layoutId("content")
                    // Both actions are new `CreateAction` instances on every pass. Only
                    // `onPageAction` below is remembered.
                    val showAction = CreateAction(createState, 6)
                    val hideAction = CreateAction(createState, 7)
                    composer.startReplaceableGroup(1157296644)
                    val stateChanged = composer.changed(createState)
                    var onPageAction = composer.rememberedValue()
                    if (stateChanged || onPageAction == Composer.Empty) {
                        onPageAction = CreateCallback(createState, 0)
                        composer.updateRememberedValue(onPageAction)
                    }
                    composer.endReplaceableGroup()
                    PagesContent(items, contentModifier, pager, loading, showAction, onPageAction as () -> Unit, hideAction, composer, 56, 0)
                    // The top action bar shows only outside selection mode, expanding and fading
                    // over 120 ms, and shrinks and fades back out when selection starts.
                    AnimatedVisibility(
                        !createState.inSelectionMode(),
                        ModifierUtils.barModifier(Modifier.layoutId("actionBar").background(ActionBarBackground)),
                        expandVertically(tween(120)).plus(fadeIn(tween(120))),
                        shrinkVertically(tween(120)).plus(fadeOut(tween(120))),
                        null,
                        composableLambda(composer, -2014784958, true, ActionBarContent(createState)),
                        composer, 200064, 16
                    )
                    // The bottom menu's visibility is read from `target`, while the action bar
                    // above uses `holder`.
                    val bottomVisible = !(target as CreateState).inSelectionMode()
                    val spec = tween<androidx.compose.ui.unit.IntSize>(120)
                    // Expansion and shrinking are anchored at the top edge, with the same 120 ms
                    // timing as the action bar.
                    val enterTransition: EnterTransition = expandVertically(spec, Alignment.Top).plus(fadeIn(tween(120)))
                    val exitTransition: ExitTransition = shrinkVertically(tween(120), Alignment.Top).plus(fadeOut(tween(120)))
                    // The bottom menu content is built from `createState`, even though its
                    // visibility comes from `target`.
                    AnimatedVisibility(
                        bottomVisible, Modifier.layoutId("bottomMenu"), enterTransition, exitTransition, null,
                        composableLambda(composer, 764446187, true, BottomMenuContent(createState)),
                        composer, 200112, 16
                    )

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            3 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1866817256, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:853)")
                    }

                    (holder as MutableState<Unit>).value = Unit
                    measurer.createDesignElements(composer, 8)

                    // Tags screen. The title is read from string resources on each pass, so it
                    // follows the current configuration.
                    val title = stringResource(R.string.tags, composer, 0)
                    val tagsState = target as TagsState
                    // The action slot of the scaffold is a composable lambda built from the tags
                    // state, cached under its own key.
                    TagScaffold(Modifier.layoutId("actionBar"), title, Alignment.CenterHorizontally, 0, 0L, 0L, 0.0f, 0.0f, false, false, false, 0.0f, 0, null, 0L, null, null, composableLambda(composer, 127489653, true, TagsActions(tagsState)), composer, 390, 12582912, 131064)
                    // The list gets its data and a click handler from the same `TagsState`. The
                    // handler is a new instance on every pass.
                    TagList(tagsState.tagList, Modifier.layoutId("content"), TagClickHandler(tagsState), composer, 56, 0)

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1866817256, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:853)")
                    }

                    (holder as MutableState<Unit>).value = Unit

                    measurer.createDesignElements(composer, 8)
                    val browseState = target as BrowseState
                    // Chooses between a home header column and a title bar. Each choice uses its
                    // own group key, so switching replaces the content instead of reusing its
                    // slots.
                    val atHome = browseState.isHome()
                    val headerAction = ScreenCallbacks.headerAction
                    val layoutMode: State<LayoutMode> = browseState.layoutMode
                    if (atHome) {
                        composer.startReplaceableGroup(-480355142)
                        val topBarModifier = Modifier.layoutId("topBar")
                        composer.startReplaceableGroup(-483455358)
                        val top = Arrangement.Top
                        // The home top bar is a column with items aligned at the top.
                        val columnPolicy = androidx.collection.a_2.f(Alignment.Companion, top, composer, 0, -1323940314)
                        val columnKeyHash = composer.compoundKeyHash
                        val columnLocals = composer.currentCompositionLocalMap
                        val columnMaterializer = modifierMaterializerOf(topBarModifier) as Function3<SkippableUpdater<ComposeUiNode>, Composer, Int, Unit>
                        if (composer.applier !is Applier<*>) {
                            invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(ComposeUiNode.Constructor)
                        } else {
                            composer.useNode()
                        }
                        val columnSetHash = androidx.collection.a_2.k(ComposeUiNode.Companion, composer, columnPolicy, composer, columnLocals)
                        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                            androidx.collection.a_2.u(columnKeyHash, composer, columnKeyHash, columnSetHash)
                        }
                        columnMaterializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                        composer.startReplaceableGroup(2058660585)
                        // The header strip and the non-home title bar share `headerAction`, which
                        // is read from `ScreenCallbacks`.
                        HeaderStrip(null, Color(4294046193L), headerAction, composer, 48, 1)
                        // The header shows the selected tab and the current layout mode's code,
                        // and tab changes go to a `HeaderTabHandler` on this state.
                        BrowseHeader(null, browseState.selectedTab.value, layoutMode.value.code, HeaderTabHandler(browseState), composer, 0, 1)
                        composer.startReplaceableGroup(-480354631)
                        val segments = browseState.pathSegments
                        // The path bar is omitted when the segment list is empty. Its group still
                        // opens and closes either way, keeping slot positions stable.
                        if (segments.toList().isNotEmpty()) {
                            PathBar(segments.toList(), null, browseState.currentPath(), browseState.pathListener, ScreenCallbacks.pathAction, composer, 520, 2)
                        }
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                        composer.endNode()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(-480354279)
                        // Outside home, the title bar shows the state's title with its navigation
                        // and menu actions.
                        TitleBar(Modifier.layoutId("topBar"), browseState.title.value, null, 0, 0L, 0L, 0.0f, 0.0f, false, false, true, 0.0f, 0, null, 0L, null, browseState.navigationAction, true, true, headerAction, browseState.menuAction, composer, 6, 113246214, 0, 64508)
                        composer.endReplaceableGroup()
                    }
                    // With no files, only the "empty" placeholder is emitted. Otherwise the file
                    // list fills the "content" slot, and each case has its own group key.
                    if (browseState.files.toList().isEmpty()) {
                        composer.startReplaceableGroup(-480353807)

                        EmptyView(Modifier.layoutId("empty"), composer, 6, 0)

                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(-480353731)
                        // The adapter and layout code are read fresh on each pass, so a
                        // layout-mode change recomposes the list with the new code.
                        val adapter: FileListAdapter = browseState.fileAdapter()
                        val mode = layoutMode.value.code

                        // The list starts at the stored scroll position, and its callback is a new
                        // `ScreenAction` with code 10 on every pass.
                        FileList(adapter, Modifier.layoutId("content"), browseState.scrollPosition.value, mode, ScreenAction(browseState, 10), composer, 56, 0)

                        composer.endReplaceableGroup()
                    }
                    // Closes the trace section opened at the start of this branch.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}
