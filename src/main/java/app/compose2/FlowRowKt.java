/*
 * Lays out content in a row through a single layout node measured by FlowRowMeasurePolicy, which
 * is built from the spacing, arrangement and alignment. FlowRow first folds the caller's change
 * flags and default mask into dirty. It skips the body when all five parameters are known to be
 * unchanged. Otherwise it fills in defaults, creates or reuses the node, sets the measure policy,
 * composition locals and modifier, and runs content inside the node. At the end it registers
 * ArrangedRowContent with the arguments so that Compose can rerun the call when its scope is
 * invalidated.
 */
package app.compose2;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.internal.Intrinsics;

import functions.ComposableFunction2;
import functions.ComposeFunction0;
import functions.ModifierMaterializer;

public abstract class FlowRowKt {
    public static final void FlowRow(Modifier modifier, Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment, float spacing, ComposableFunction2 content, Composer composer, int changed, int defaults) {
        int dirty;
        Modifier resolvedModifier;
        int horizontalDefault;
        Arrangement.Horizontal horizontal;
        int verticalDefault;
        Alignment.Vertical vertical;
        int spacingDefault;
        float resolvedSpacing;
        Composer restartComposer;
        Intrinsics.checkNotNullParameter(content, "content");
        Composer startRestartGroup = composer.startRestartGroup(271791102);
        // Each parameter owns three bits of changed and dirty, with modifier in bits 1 to 3. A set
        // default bit stores 6 in those bits. Otherwise the composer compares the value and stores
        // 4 when it changed or 2 when it did not.
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            resolvedModifier = modifier;
        } else if ((changed & 14) == 0) {
            resolvedModifier = modifier;
            dirty = (startRestartGroup.changed(resolvedModifier) ? 4 : 2) | changed;
        } else {
            resolvedModifier = modifier;
            dirty = changed;
        }
        int horizontalFlag = defaults & 2;
        if (horizontalFlag != 0) {
            dirty |= 48;
            horizontalDefault = horizontalFlag;
            horizontal = horizontalArrangement;
        } else {
            horizontalDefault = horizontalFlag;
            horizontal = horizontalArrangement;
            if ((changed & 112) == 0) {
                dirty |= startRestartGroup.changed(horizontal) ? 32 : 16;
            }
        }
        int verticalFlag = defaults & 4;
        if (verticalFlag != 0) {
            dirty |= 384;
            verticalDefault = verticalFlag;
            vertical = verticalAlignment;
        } else {
            verticalDefault = verticalFlag;
            vertical = verticalAlignment;
            if ((changed & 896) == 0) {
                dirty |= startRestartGroup.changed(vertical) ? 256 : 128;
            }
        }
        // Spacing uses bits 10 to 12 in the same way. It stores 3072 when defaults & 8 is set, and
        // otherwise 2048 or 1024 after comparing the float.
        int spacingFlag = defaults & 8;
        if (spacingFlag != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= startRestartGroup.changed(spacing) ? 2048 : 1024;
        }
        // Content has no default value. defaults & 16 only marks its bits 13 to 15 as 24576
        // instead of comparing the lambda.
        if ((defaults & 16) != 0) {
            dirty |= 24576;
            spacingDefault = spacingFlag;
            resolvedSpacing = spacing;
        } else {
            spacingDefault = spacingFlag;
            resolvedSpacing = spacing;
            if ((changed & 57344) == 0) {
                dirty |= startRestartGroup.changedInstance(content) ? 16384 : 8192;
            }
        }
        // 46811 keeps bit 0 plus the lowest and highest bit of each parameter's group, and 9362
        // sets only the lowest bit of each of the five groups. The body is therefore skipped only
        // when all five are reported the same, no group's high bit is set, bit 0 is clear, and the
        // composer allows skipping.
        if ((46811 & dirty) == 9362 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
            restartComposer = startRestartGroup;
        } else {
            // Defaults are filled in only here, after the skip check: an empty Modifier, start
            // arrangement, top alignment and zero spacing.
            if (modifierDefault != 0) {
                resolvedModifier = Modifier.Companion_2;
            }
            if (horizontalDefault != 0) {
                horizontal = Arrangement.INSTANCE.getStart();
            }
            if (verticalDefault != 0) {
                vertical = Alignment.Companion_2.getTop();
            }
            if (spacingDefault != 0) {
                resolvedSpacing = Dp.constructor_impl(0);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(271791102, dirty, -1, "app.compose.FlowRow (FlowRow.kt:20)");
            }
            FlowRowMeasurePolicy flowRowMeasurePolicy = new FlowRowMeasurePolicy(resolvedSpacing, horizontal, vertical);
            startRestartGroup.startReplaceableGroup(-1323940314);
            Modifier materializedModifier = resolvedModifier;
            int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion companion = ComposeUiNode.Companion_2;
            ComposeFunction0 constructor = companion.getConstructor();
            ModifierMaterializer modifierMaterializerOf = LayoutKt.modifierMaterializerOf(materializedModifier);
            // Moves content's change bits down from bits 13 to 15 of dirty into bits 10 to 12 and
            // adds 6. Modifier's bits are shifted as well, but the 7168 mask drops them. For
            // example, content reported as changed sets dirty bit 14 (16384), which becomes 4 <<
            // 9, so nodeChanged is 2054.
            int nodeChanged = (((((dirty << 3) & 112) | ((dirty >> 12) & 14)) << 9) & 7168) | 6;
            if (!(startRestartGroup.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            // A node is created only while this position is being inserted. Otherwise the existing
            // node is reused and only updated.
            startRestartGroup.startReusableNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer nodeComposer = Updater.constructor_impl(startRestartGroup);
            Updater.set_impl_2(nodeComposer, flowRowMeasurePolicy, companion.getSetMeasurePolicy());
            Updater.set_impl_2(nodeComposer, currentCompositionLocalMap, companion.getSetResolvedCompositionLocals());
            ComposableFunction2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
            // The key-hash step runs only when the node is new or the value remembered for it
            // differs from the current composite key hash.
            if (nodeComposer.getInserting() || !Intrinsics.areEqual(nodeComposer.rememberedValue(), Integer.valueOf(currentCompositeKeyHash))) {
                androidx.collection.a_2.u(currentCompositeKeyHash, nodeComposer, currentCompositeKeyHash, setCompositeKeyHash);
            }
            androidx.collection.a_2.v((nodeChanged >> 3) & 112, modifierMaterializerOf, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(startRestartGroup)), startRestartGroup, 2058660585);
            // Content runs inside the node, so the layouts it emits become the node's children. It
            // receives its own change bits shifted back into bits 1 to 3: 2054 gives 4.
            content.invoke(startRestartGroup, Integer.valueOf(nodeChanged >> 9 & 14));
            // Closing runs in reverse order of the openings: a group ends, then the node, then the
            // replaceable group opened before the node.
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endNode();
            startRestartGroup.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            resolvedModifier = materializedModifier;
            restartComposer = startRestartGroup;
        }
        ArrangedRowContent arrangedRowContent = new ArrangedRowContent(resolvedModifier, horizontal, vertical, resolvedSpacing, content, changed, defaults);
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(arrangedRowContent);
        }
    }
}
