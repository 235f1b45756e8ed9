package app.ui.doc2

// DocComposablesKt's "more" sheet (moreBottomSheet, moreMenuItem), as first written at the
// Composer level. This file is a holding place on the not-yet-built list: the functions go back
// when the sheet's parts build: DocMoreMenu (its caller, ActionBarMenuUpdater 3), the inlined
// ConstraintLayout parts (DocFragmentKt$MoreBottomSheet$$inlined$ConstraintLayout$2,
// MoreBottomSheetContent, SideEffectCallback, DeferredComposable), the default actions
// (DefaultPrimaryAction, DefaultSecondaryAction, DefaultTertiaryAction, DefaultItemClick,
// DefaultMenuItemClick), MoreMenuItemUpdate and the menu icons (ic_watermark, ic_open_pdf,
// ic_print, ic_delete2); the Composer-level ConstraintLayout there uses Compose internals
// (Measurer, ConstraintSetForInlineDsl) and is rewritten with the public ConstraintLayout then.


import android.content.res.Configuration
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.RippleKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.EditableJSONLayout
import androidx.constraintlayout.compose.LayoutInformationReceiver
import androidx.constraintlayout.compose.Measurer
import app.convert3.ComposeLambda
import app.compose2.ActionHandler
import app.compose2.AppCompositionLocals
import app.compose2.ComposeHelpers
import app.compose2.ComposeImageKt
import app.compose2.EventDispatcher
import app.compose2.MeasurerLambda
import app.compose2.MediumTextKt
import app.compose2.SlotContent
import app.compose2.ToolColors
import app.export.LayoutLambda
import app.kotlin.PushUtils
import app.ui.BaseComposeFragment
import app.ui.doc.`DocFragmentKt$MoreBottomSheet$$inlined$ConstraintLayout$2`
import app.update.CommonHelpers
import app.util3.ClickableKt2
import com.norvetor.scanner.R

fun moreBottomSheet(
    title: String?,
    extra: Any?,
    isVip: Int,
    items: List<*>?,
    primaryAction: (() -> Unit)?,
    secondaryAction: (() -> Unit)?,
    tertiaryAction: (() -> Unit)?,
    onItemClick: Function1<*, Unit>?,
    composer: Composer,
    changedFlags: Int,
    defaultFlags: Int
) {
    var vip = isVip
    val composer1 = composer.startRestartGroup(1958406095)
    // Each bit of defaultFlags marks an argument left at its default: 1 title, 2 extra, 4 isVip, 8
    // items, 0x10 to 0x80 the three actions and onItemClick.
    val titleDefault = defaultFlags and 1
    var flags: Int
    if (titleDefault != 0) {
        // A defaulted title is recorded as static (6), so it never forces recomposition.
        flags = changedFlags or 6
    } else if ((changedFlags and 0xe) == 0) {
        flags = (if (composer1.changed(title)) 4 else 2) or changedFlags
    } else {
        flags = changedFlags
    }
    val extraDefault = defaultFlags and 2
    if (extraDefault != 0) {
        // extra and items are never compared; when defaulted they are only marked, and when passed
        // they leave their slot uncertain.
        flags = flags or 0x10
    }
    val vipDefault = defaultFlags and 4
    if (vipDefault != 0) {
        flags = flags or 0x180
    } else if ((changedFlags and 0x380) == 0) {
        flags = flags or if (composer1.changed(vip)) 256 else 128
    }
    val itemsDefault = defaultFlags and 8
    if (itemsDefault != 0) {
        flags = flags or 0x400
    }
    val primaryDefault = defaultFlags and 0x10
    var primary = primaryAction
    if (primaryDefault != 0) {
        flags = flags or 0x6000
    } else if ((0xe000 and changedFlags) == 0) {
        flags = flags or if (composer1.changedInstance(primaryAction)) 16384 else 8192
    }
    val secondaryDefault = defaultFlags and 0x20
    var secondary = secondaryAction
    if (secondaryDefault != 0) {
        flags = flags or 0x30000
    } else if ((0x70000 and changedFlags) == 0) {
        flags = flags or if (composer1.changedInstance(secondaryAction)) 131072 else 65536
    }
    val tertiaryDefault = defaultFlags and 0x40
    var tertiary = tertiaryAction
    if (tertiaryDefault != 0) {
        flags = flags or 0x180000
    } else if ((0x380000 and changedFlags) == 0) {
        flags = flags or if (composer1.changedInstance(tertiaryAction)) 1048576 else 524288
    }
    val clickDefault = defaultFlags and 0x80
    if (clickDefault != 0) {
        flags = flags or 0xc00000
    } else if ((changedFlags and 0x1c00000) == 0) {
        flags = flags or if (composer1.changedInstance(onItemClick)) 8388608 else 4194304
    }
    val sheetTitle: String?
    val sheetExtra: Any?
    val sheetItems: List<*>?
    val itemClick: Function1<*, Unit>?
    if ((defaultFlags and 0xa) == 10 && (0x16db6db and flags) == 4793490 && composer1.skipping) {
        composer1.skipToGroupEnd()
        sheetTitle = title
        sheetExtra = extra
        sheetItems = items
        itemClick = onItemClick
    } else {
        // Defaults: empty title, null extra, vip 0, empty items list, and the shared default
        // lambdas for the four callbacks.
        sheetTitle = if (titleDefault != 0) "" else title
        sheetExtra = if (extraDefault != 0) null else extra
        if (vipDefault != 0) {
            vip = 0
        }
        sheetItems = if (itemsDefault != 0) emptyList<Any?>() else items
        if (primaryDefault != 0) {
            primary = DefaultPrimaryAction
        }
        if (secondaryDefault != 0) {
            secondary = DefaultSecondaryAction
        }
        if (tertiaryDefault != 0) {
            tertiary = DefaultTertiaryAction
        }
        itemClick = if (clickDefault != 0) DefaultItemClick else onItemClick
        if (isTraceInProgress()) {
            traceEventStart(1958406095, flags, -1, "app.ui.doc.MoreBottomSheet (DocFragment.kt:868)")
        }
        val modifier = Modifier.fillMaxWidth()
        val sheetColor = Color(4294111986L)
        val f = 24f
        // Full-width sheet with 24 dp rounded top corners; the bottom corners stay square.
        val modifier1 = modifier.background(sheetColor, RoundedCornerShape(topStart = Dp(f), topEnd = Dp(f)))
        composer1.startReplaceableGroup(-2033384074)
        tween<Float>()
        composer1.startReplaceableGroup(-270254335)
        composer1.endReplaceableGroup()
        val density = composer1.consume(LocalDensity)
        composer1.startReplaceableGroup(-492369756)
        val rememberedMeasurer = composer1.rememberedValue()
        val measurerValue = if (rememberedMeasurer === Composer.Empty) androidx.compose.material3.a_2.k(density, composer1) else rememberedMeasurer
        composer1.endReplaceableGroup()
        val measurer = measurerValue as Measurer
        composer1.startReplaceableGroup(-492369756)
        var rememberedScope = composer1.rememberedValue()
        if (rememberedScope === Composer.Empty) {
            // The constraint scope, the Boolean state and the inline DSL set are each created once
            // and reused, so constraints keep their identity across recompositions.
            rememberedScope = ConstraintLayoutScope()
            composer1.updateRememberedValue(rememberedScope)
        }
        composer1.endReplaceableGroup()
        val layoutScope = rememberedScope as ConstraintLayoutScope
        composer1.startReplaceableGroup(-492369756)
        var rememberedState = composer1.rememberedValue()
        if (rememberedState === Composer.Empty) {
            rememberedState = mutableStateOf(false)
            composer1.updateRememberedValue(rememberedState)
        }
        composer1.endReplaceableGroup()
        val state = rememberedState as MutableState<Boolean>
        composer1.startReplaceableGroup(-492369756)
        var rememberedDsl = composer1.rememberedValue()
        if (rememberedDsl === Composer.Empty) {
            rememberedDsl = ConstraintSetForInlineDsl(layoutScope)
            composer1.updateRememberedValue(rememberedDsl)
        }
        composer1.endReplaceableGroup()
        val dsl = rememberedDsl as ConstraintSetForInlineDsl
        composer1.startReplaceableGroup(-492369756)
        val rememberedRemeasure = composer1.rememberedValue()
        val remeasureValue = if (rememberedRemeasure === Composer.Empty) androidx.compose.material3.a_2.f(Unit, composer1) else rememberedRemeasure
        composer1.endReplaceableGroup()
        val remeasure = remeasureValue as MutableState<Unit>
        val measurePolicy = `DocFragmentKt$MoreBottomSheet$$inlined$ConstraintLayout$2`(remeasure, measurer, dsl, state)
        val sideEffect = SideEffectCallback(state, dsl, 0)
        LayoutKt.MultiMeasureLayout(
            modifier1.semantics(properties = MeasurerLambda(measurer, 6)),
            composableLambda(
                composer1, -1908965773, true,
                MoreBottomSheetContent(remeasure, layoutScope, sideEffect, primary, sheetExtra, vip, secondary, sheetTitle, flags, sheetItems, tertiary, itemClick)
            ),
            measurePolicy,
            composer1, 48, 0
        )
        composer1.endReplaceableGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    val scope = composer1.endRestartGroup()
    if (scope != null) {
        // The restart lambda receives the resolved values together with the original flags, so the
        // defaults are applied again on restart.
        scope.updateScope(
            DeferredComposable(
                sheetTitle,
                sheetExtra,
                vip,
                sheetItems,
                primary,
                secondary,
                tertiary,
                itemClick,
                changedFlags,
                defaultFlags
            )
        )
    }
}

fun moreMenuItem(
    itemType: Int,
    changedFlags: Int,
    defaultFlags: Int,
    composer: Composer,
    modifier: Modifier?,
    onClick: Function1<*, Unit>?
) {
    val composer1 = composer.startRestartGroup(-1647822963)
    var flags: Int
    // Slots: itemType uses 0xe, modifier 0x70, onClick 0x380; defaulted ones are marked static (6,
    // 0x30, 0x180).
    if ((defaultFlags and 1) != 0) {
        flags = changedFlags or 6
    } else if ((changedFlags and 0xe) == 0) {
        flags = (if (composer1.changed(itemType)) 4 else 2) or changedFlags
    } else {
        flags = changedFlags
    }
    val modifierDefault = defaultFlags and 2
    var modifier1 = modifier
    if (modifierDefault != 0) {
        flags = flags or 0x30
    } else if ((changedFlags and 0x70) == 0) {
        flags = flags or if (composer1.changed(modifier)) 32 else 16
    }
    val clickDefault = defaultFlags and 4
    var onClick1 = onClick
    if (clickDefault != 0) {
        flags = flags or 0x180
    } else if ((changedFlags and 0x380) == 0) {
        flags = flags or if (composer1.changedInstance(onClick)) 256 else 128
    }
    // 146 is 0x92: force bit clear and all three slots unchanged, so the row can be skipped.
    if ((flags and 0x2db) == 146 && composer1.skipping) {
        composer1.skipToGroupEnd()
    } else {
        if (modifierDefault != 0) {
            modifier1 = Modifier
        }
        if (clickDefault != 0) {
            onClick1 = DefaultMenuItemClick
        }
        if (isTraceInProgress()) {
            traceEventStart(-1647822963, flags, -1, "app.ui.doc.MoreMenuItem (DocFragment.kt:1161)")
        }
        val label: String
        val icon: Int
        // Only types 1 to 4 are valid: watermark, open PDF, print and delete.
        if (itemType == 1) {
            label = CommonHelpers.stringResourceOf(composer1, 505609511, R.string.doc_item_watermark, composer1, 0)
            icon = R.drawable.ic_watermark
        } else if (itemType == 2) {
            label = CommonHelpers.stringResourceOf(composer1, 505609664, R.string.doc_item_open_pdf, composer1, 0)
            icon = R.drawable.ic_open_pdf
        } else if (itemType == 3) {
            label = CommonHelpers.stringResourceOf(composer1, 505609813, R.string.doc_item_print, composer1, 0)
            icon = R.drawable.ic_print
        } else {
            // Any other itemType throws IllegalStateException after closing its own group, so the
            // group structure stays balanced.
            if (itemType != 4) {
                composer1.startReplaceableGroup(505610091)
                composer1.endReplaceableGroup()
                throw IllegalStateException("Unreached".toString())
            }
            label = CommonHelpers.stringResourceOf(composer1, 505609957, R.string.doc_item_delete, composer1, 0)
            icon = R.drawable.ic_delete2
        }
        // modifier must be non-null unless it is defaulted; an explicit null throws here.
        val modifier2 = modifier1!!.fillMaxWidth().height(Dp(48f))
        val indication: Indication = RippleKt.rememberRipple(false, Dp(0.0f), Color(0UL), composer1, 0, 7)
        val menuId = MoreMenuId(itemType)
        composer1.startReplaceableGroup(511388516)
        val changed = composer1.changed(onClick1)
        val clickChanged = composer1.changed(menuId) or changed
        var clickHandler = composer1.rememberedValue()
        // The click handler is rebuilt only when onClick or the menu id changes, so an unchanged
        // row keeps the same lambda instance.
        if (clickChanged || clickHandler === Composer.Empty) {
            clickHandler = EventDispatcher(itemType, 3, onClick1)
            composer1.updateRememberedValue(clickHandler)
        }
        composer1.endReplaceableGroup()
        // Row layout: 48 dp tall, 12 dp horizontal padding, a 24 dp icon, a 12 dp gap, then 16 sp
        // label text.
        val modifier3 = ClickableKt2.clickable(modifier2, false, false, indication, null, clickHandler as () -> Unit, 47)
        val f = 12f
        val modifier4 = modifier3.padding(horizontal = Dp(f))
        val centerVertically = Alignment.CenterVertically
        composer1.startReplaceableGroup(693286680)
        val policy = androidx.compose.material3.a_2.i(Arrangement, centerVertically, composer1, 48, -1323940314)
        val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer1, 0)
        val currentCompositionLocalMap = composer1.currentCompositionLocalMap
        val nodeCompanion = ComposeUiNode.Companion
        val constructor = nodeCompanion.Constructor
        val materializer = LayoutKt.modifierMaterializerOf(modifier4)
        if (composer1.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        composer1.startReusableNode()
        if (composer1.inserting) {
            composer1.createNode(constructor)
        } else {
            composer1.useNode()
        }
        val composer2 = composer1
        val setCompositeKeyHash = androidx.collection.a_2.k(nodeCompanion, composer2, policy, composer2, currentCompositionLocalMap)
        if (composer2.inserting || composer2.rememberedValue() != currentCompositeKeyHash) {
            androidx.collection.a_2.u(currentCompositeKeyHash, composer2, currentCompositeKeyHash, setCompositeKeyHash)
        }
        androidx.collection.a_2.v(0, materializer, SkippableUpdater<ComposeUiNode>(composer1), composer1, 2058660585)
        ComposeImageKt.image(icon, Modifier.size(Dp(24f)), null, null, null, 0.0f, null, composer1, 48, 124)
        SpacerKt.Spacer(Modifier.width(Dp(f)), composer1, 6)
        val sp = 16.sp
        MediumTextKt.mediumText(label, null, ToolColors.ColorIndigo, sp, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer1, 3456, 0, 65522)
        if (androidx.compose.material3.a_2.C(composer1)) {
            traceEventEnd()
        }
    }
    val scope = composer1.endRestartGroup()
    if (scope != null) {
        scope.updateScope(MoreMenuItemUpdate(itemType, modifier1, onClick1, changedFlags, defaultFlags))
    }
}

