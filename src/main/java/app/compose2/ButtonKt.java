/*
 * Two composable buttons, one showing a drawable resource icon and one showing text, each built as
 * a centered box with a slate background in a shape, a clickable modifier and inner padding. Both
 * follow the compiled composable calling convention. The caller passes packed change flags and a
 * default mask, and the function fills in omitted arguments. It skips its body when every argument
 * is reported unchanged and the composer allows skipping. Finally it registers a restart block
 * holding the resolved arguments so the composer can run it again. The icon button draws its icon
 * through ComposeImageKt.image, and the text button picks MediumText or Material 3 Text by font
 * weight.
 */
package app.compose2;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.Indication;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.ripple.RippleKt;
import androidx.compose.material3.TextKt;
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
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.collection.ComposeLayoutHelpers;
import androidx.compose.material3.Material3HelpersKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import app.util3.ClickableKt2;

public abstract class ButtonKt {

    /**
     * i3 is the default mask, one bit per parameter in declaration order: bit 1 for i, bit 2 for
     * modifier, up to bit 512 for the click action. i2 carries the caller's known change state in
     * three-bit slots starting at bit 1. Example: a caller that passes only i and modifier sets
     * bits 4 through 512, so iconSize becomes 20 dp, the shape a rectangle, enabled true, selected
     * false, showRipple true, both paddings 0 and the action EmptyLambda.
     */
    public static final void primaryIconButton(
            int i,
            Modifier modifier,
            float f,
            Shape shape,
            boolean z,
            boolean z2,
            boolean z3,
            float f2,
            float f3,
            Function0 composeFunction0,
            Composer composer,
            int i2,
            int i3) {

        Modifier modifier2;

        Shape shape2;

        Composer startRestartGroup;

        Modifier.Companion modifier3 = Modifier.Companion;

        // Locals start from the arguments so defaults can replace them in the running branch,
        // while the skip branch keeps the caller's values for the restart block.
        float iconSize = f;

        boolean enabled = z;

        boolean selected = z2;

        boolean showRipple = z3;

        float horizontalPadding = f2;

        float verticalPadding = f3;

        Function0 onPrimaryClick = composeFunction0;

        startRestartGroup = composer.startRestartGroup(-953088623);
        // Slot for i. A defaulted argument is marked static (6). If the caller supplied no state
        // (i2 & 14 is 0), the composer is asked and the result is 4 when the value changed or 2
        // when it is the same. Otherwise the caller's bits are kept.
        int i6 = ((i3 & 1) != 0 ? i2 | 6 : ((i2 & 14) == 0 ? (startRestartGroup.changed(i) ? 4 : 2) | i2 : i2));

        // Each later parameter repeats this in the next three-bit slot: modifier uses mask 112
        // with values 16/32/48, iconSize mask 896 with 128/256/384, and so on up to the click
        // action at mask 1879048192.
        if ((i3 & 2) != 0) {
            i6 |= 48;

        } else if ((i2 & 112) == 0) {
            i6 |= (startRestartGroup.changed(modifier) ? 32 : 16);
        }

        if ((i3 & 4) != 0) {
            i6 |= 384;

        } else if ((i2 & 896) == 0) {
            i6 |= (startRestartGroup.changed(iconSize) ? 256 : 128);
        }

        if ((i3 & 8) != 0) {
            i6 |= 3072;

        } else if ((i2 & 7168) == 0) {
            i6 |= (startRestartGroup.changed(shape) ? 2048 : 1024);
        }

        if ((i3 & 16) != 0) {
            i6 |= 24576;

        } else if ((57344 & i2) == 0) {
            i6 |= (startRestartGroup.changed(enabled) ? 16384 : 8192);
        }

        if ((i3 & 32) != 0) {
            i6 |= 196608;

        } else if ((458752 & i2) == 0) {
            i6 |= (startRestartGroup.changed(selected) ? 131072 : 65536);
        }

        if ((i3 & 64) != 0) {
            i6 |= 1572864;

        } else if ((3670016 & i2) == 0) {

            i6 |= (startRestartGroup.changed(showRipple) ? 1048576 : 524288);
        }

        if ((i3 & 128) != 0) {
            i6 |= 12582912;

        } else if ((29360128 & i2) == 0) {

            i6 |= (startRestartGroup.changed(horizontalPadding) ? 8388608 : 4194304);
        }

        if ((i3 & 256) != 0) {
            i6 |= 100663296;

        } else if ((234881024 & i2) == 0) {

            i6 |= (startRestartGroup.changed(verticalPadding) ? 67108864 : 33554432);
        }

        if ((i3 & 512) != 0) {
            i6 |= 805306368;

        } else if ((i2 & 1879048192) == 0) {

            // The lambda is compared by instance identity rather than by equals.
            i6 |= (startRestartGroup.changedInstance(composeFunction0) ? 536870912 : 268435456);
        }
        // 306783378 is the value 2 repeated in all ten slots, so the body is skipped only when
        // every parameter reports unchanged and the composer permits skipping.
        if ((i6 & 1533916891) != 306783378 || !startRestartGroup.getSkipping()) {
            // Defaults are resolved only when the body actually runs.
            if ((i3 & 2) != 0) {
                modifier2 = modifier3;

            } else {
                modifier2 = modifier;
            }

            if ((i3 & 4) != 0) {
                iconSize = Dp.constructor_impl(20);
            }

            if ((i3 & 8) != 0) {
                shape2 = RectangleShapeKt.getRectangleShape();

            } else {
                shape2 = shape;
            }

            if ((i3 & 16) != 0) {
                enabled = true;
            }

            if ((i3 & 32) != 0) {
                selected = false;
            }

            if ((i3 & 64) != 0) {
                showRipple = true;
            }

            if ((i3 & 128) != 0) {
                horizontalPadding = Dp.constructor_impl(0);
            }

            if ((i3 & 256) != 0) {
                verticalPadding = Dp.constructor_impl(0);
            }

            if ((i3 & 512) != 0) {
                onPrimaryClick = EmptyLambda.INSTANCE;
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-953088623, i6, -1, "app.compose.PrimaryIconButton (Button.kt:80)");
            }

            // The conditional remember sits in its own replaceable group, so toggling showRipple
            // adds or removes only that group and later remembered slots keep their positions.
            startRestartGroup.startReplaceableGroup(-178013997);

            Indication rippleIndication = null;

            if (showRipple) {

                rippleIndication = RippleKt.rememberRipple_9IZ8Weo(false, 0.0f, 0, startRestartGroup, 0, 7);
            }

            startRestartGroup.endReplaceableGroup();

            // Modifier order matters. The background is painted in shape2, and the clip comes
            // before clickable so the ripple is confined to the shape. selected and enabled go to
            // the clickable modifier together with the optional ripple and the click action.
            Modifier buttonModifier = ClickableKt2.clickable(ClipKt.clip(BackgroundKt.background_bw27NRU(modifier2, ToolColors.ColorSlate, shape2), shape2), selected, enabled,
                    rippleIndication, null, onPrimaryClick, 44);

            // Padding applied after clickable lies inside the clickable area, so the touch target
            // includes the padding around the icon.
            Modifier paddedModifier = PaddingKt.padding_VpY3zN4(buttonModifier, horizontalPadding, verticalPadding);

            Alignment center = Alignment.Companion.getCenter();

            // An inlined Box with centered content; false means minimum constraints are not passed
            // down to the child.
            startRestartGroup.startReplaceableGroup(733328855);

            MeasurePolicy measurePolicy = BoxKt.rememberBoxMeasurePolicy(center, false, startRestartGroup, 6);

            startRestartGroup.startReplaceableGroup(-1323940314);

            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);

            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();

            ComposeUiNode.Companion constructor = ComposeUiNode.Companion;
            Function0<ComposeUiNode> constructor2 = constructor.getConstructor();
            Function3 materializerOf = LayoutKt.modifierMaterializerOf(paddedModifier);
            // The node can only be emitted into a composition whose applier is an Applier, so
            // anything else is reported.
            if (!(startRestartGroup.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            // On first composition a new layout node is created; on later passes the existing node
            // is reused.
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor2);
            } else {
                startRestartGroup.useNode();
            }

            Composer constructor_impl = Updater.constructor_impl(startRestartGroup);
            Function2 setBlock = ComposeLayoutHelpers.setUpdaters(constructor, constructor_impl, measurePolicy, constructor_impl, currentCompositionLocalMap);

            // The composite key is written only for a new node or when the stored hash differs
            // from the current one.
            if (constructor_impl.getInserting() || !Intrinsics.areEqual(constructor_impl.rememberedValue(), compositeKeyHash)) {
                ComposeLayoutHelpers.updateCompositeKey(compositeKeyHash, constructor_impl, compositeKeyHash, setBlock);
            }
            ComposeLayoutHelpers.materializeNode(0, materializerOf, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(startRestartGroup)), startRestartGroup, 2058660585);

            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;

            // i6 & 14 forwards the resource id's change slot to image's first slot unchanged. The
            // mask 124 sets default bits 4 through 64, so image uses no description, center
            // alignment, Fit, alpha 1 and no color filter, with only the size modifier passed
            // explicitly.
            ComposeImageKt.image(i, SizeKt.size_3ABfNKs(Modifier.Companion, iconSize), null, null, null, 0.0f, null, startRestartGroup, i6 & 14, 124);

            if (Material3HelpersKt.isTraceInProgress(startRestartGroup)) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On skip nothing is recomputed, and the restart block receives the values the caller
            // passed.
            startRestartGroup.skipToGroupEnd();
            modifier2 = modifier;

            shape2 = shape;
        }

        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();

        // A null scope means no restart scope was recorded, so there is nothing to register.
        if (endRestartGroup == null) return;
        // The restart block gets the resolved values plus the original i2 and i3, so a rerun sees
        // the same default mask.
        endRestartGroup.updateScope(new SurfaceContent(i, modifier2, iconSize, shape2, enabled, selected, showRipple, horizontalPadding, verticalPadding, onPrimaryClick, i2, i3));
    }

    /**
     * Same convention as primaryIconButton, but with eleven parameters. Only ten change slots fit
     * in one int, so the click action's slot lives in i2, and i3 is the default mask with bit 1024
     * for the action. Defaults are 14 sp, normal weight, a rectangle shape, z true, z2 false, z3
     * true and zero padding.
     */
    public static final void primaryTextButton(
            String text,
            Modifier modifier,
            long fontSize,
            FontWeight fontWeight,
            Shape shape,
            boolean z,
            boolean z2,
            boolean z3,
            float f,
            float f2,
            Function0 composeFunction0,
            Composer composer,
            int i,
            int i2,
            int i3) {

        Modifier modifier2;
        long fontSize2;
        FontWeight fontWeight2;
        Shape shape2;

        boolean z4;
        boolean z5;
        boolean z6;

        Function0 composeFunction02;

        Composer startRestartGroup = composer.startRestartGroup(1379133929);

        int i6 = ((i3 & 1) != 0 ? i | 6 : ((i & 14) == 0 ? (startRestartGroup.changed(text) ? 4 : 2) | i : i));

        if ((i3 & 2) != 0) {
            i6 |= 48;

        } else if ((i & 112) == 0) {
            i6 |= (startRestartGroup.changed(modifier) ? 32 : 16);
        }

        if ((i3 & 4) != 0) {
            i6 |= 384;

        } else if ((i & 896) == 0) {

            i6 |= (startRestartGroup.changed(fontSize) ? 256 : 128);
        }

        // Kept so the skip path and the restart block still see the caller's font size.
        long fontSize3 = fontSize;

        if ((i3 & 8) != 0) {
            i6 |= 3072;

        } else if ((i & 7168) == 0) {
            i6 |= (startRestartGroup.changed(fontWeight) ? 2048 : 1024);
        }

        if ((i3 & 16) != 0) {
            i6 |= 24576;

        } else if ((i & 57344) == 0) {
            i6 |= (startRestartGroup.changed(shape) ? 16384 : 8192);
        }

        if ((i3 & 32) != 0) {
            i6 |= 196608;

        } else if ((i & 458752) == 0) {

            i6 |= (startRestartGroup.changed(z) ? 131072 : 65536);
        }

        if ((i3 & 64) != 0) {
            i6 |= 1572864;

        } else if ((i & 3670016) == 0) {

            i6 |= (startRestartGroup.changed(z2) ? 1048576 : 524288);
        }

        if ((i3 & 128) != 0) {
            i6 |= 12582912;

        } else if ((i & 29360128) == 0) {

            i6 |= (startRestartGroup.changed(z3) ? 8388608 : 4194304);
        }

        if ((i3 & 256) != 0) {
            i6 |= 100663296;

        } else if ((i & 234881024) == 0) {

            i6 |= (startRestartGroup.changed(f) ? 67108864 : 33554432);
        }

        if ((i3 & 512) != 0) {
            i6 |= 805306368;

        } else if ((i & 1879048192) == 0) {

            i6 |= (startRestartGroup.changed(f2) ? 536870912 : 268435456);
        }

        float f5 = f;

        // Second flag word holding only the click action's slot, built the same way as the first.
        int i7 = (i3 & 1024) != 0 ? i2 | 6 : ((i2 & 14) == 0 ? (startRestartGroup.changedInstance(composeFunction0) ? 4 : 2) | i2 : i2);

        // Both flag words must read unchanged: i7 & 11 equal to 2 means the action slot is "same"
        // and the force bit is clear.
        if (((i6 & 1533916891) != 306783378 || (i7 & 11) != 2 || !startRestartGroup.getSkipping())) {
            if ((i3 & 2) != 0) {
                modifier2 = Modifier.Companion;
            } else {
                modifier2 = modifier;
            }

            if ((i3 & 4) != 0) {
                fontSize2 = TextUnitKt.getSp(14);
            } else {
                fontSize2 = fontSize3;
            }
            if ((i3 & 8) != 0) {
                fontWeight2 = FontWeight.Companion.getNormal();
            } else {
                fontWeight2 = fontWeight;
            }
            if ((i3 & 16) != 0) {
                shape2 = RectangleShapeKt.getRectangleShape();
            } else {
                shape2 = shape;
            }

            if ((i3 & 32) != 0) {
                z = true;
            }

            if ((i3 & 64) != 0) {
                z2 = false;
            }

            if ((i3 & 128) != 0) {
                z3 = true;
            }

            if ((i3 & 256) != 0) {
                f5 = Dp.constructor_impl(0);
            }

            if ((i3 & 512) != 0) {
                f2 = Dp.constructor_impl(0);
            }

            if ((i3 & 1024) != 0) {
                composeFunction02 = EmptyAction.INSTANCE;
            } else {
                composeFunction02 = composeFunction0;
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1379133929, i6, i7, "app.compose.PrimaryTextButton (Button.kt:36)");
            }

            startRestartGroup.startReplaceableGroup(-377931579);

            // z3 decides whether a ripple is remembered, inside its own group as in the icon
            // button.
            Indication rippleIndication = z3 ? RippleKt.rememberRipple_9IZ8Weo(false, 0.0f, 0, startRestartGroup, 0, 7) : null;

            startRestartGroup.endReplaceableGroup();

            // z2 and z go to the clickable modifier in the same positions the icon button uses for
            // selected and enabled.
            Modifier buttonModifier = ClickableKt2.clickable(ClipKt.clip(BackgroundKt.background_bw27NRU(modifier2, ToolColors.ColorSlate, shape2), shape2), z2, z, rippleIndication, null, composeFunction02, 44);

            Modifier paddedModifier = PaddingKt.padding_VpY3zN4(buttonModifier, f5, f2);

            Alignment center = Alignment.Companion.getCenter();

            startRestartGroup.startReplaceableGroup(733328855);

            MeasurePolicy measurePolicy = BoxKt.rememberBoxMeasurePolicy(center, false, startRestartGroup, 6);

            startRestartGroup.startReplaceableGroup(-1323940314);

            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);

            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();

            ComposeUiNode.Companion constructor = ComposeUiNode.Companion;
            Function0<ComposeUiNode> constructor2 = constructor.getConstructor();
            Function3 materializerOf = LayoutKt.modifierMaterializerOf(paddedModifier);
            if (!(startRestartGroup.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();

            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor2);
            } else {
                startRestartGroup.useNode();
            }
            Composer constructor_impl = Updater.constructor_impl(startRestartGroup);

            Function2 setBlock = ComposeLayoutHelpers.setUpdaters(constructor, constructor_impl, measurePolicy, constructor_impl, currentCompositionLocalMap);

            if (constructor_impl.getInserting() || !Intrinsics.areEqual(constructor_impl.rememberedValue(), compositeKeyHash)) {

                ComposeLayoutHelpers.updateCompositeKey(compositeKeyHash, constructor_impl, compositeKeyHash, setBlock);
            }

            ComposeLayoutHelpers.materializeNode(0, materializerOf, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(startRestartGroup)), startRestartGroup, 2058660585);

            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;

            // A medium weight is rendered through MediumText, which receives no weight argument;
            // any other weight goes to Text with fontWeight2. Each branch has its own group key,
            // so switching weights replaces the group cleanly.
            if (Intrinsics.areEqual(fontWeight2, FontWeight.Companion.getMedium())) {
                startRestartGroup.startReplaceableGroup(-717750030);

                // Flag remap. The text slot passes through, 384 marks the constant white color as
                // static in the third slot, and fontSize moves from slot 2 to slot 3 by shifting 3
                // bits (mask 896 becomes 7168).
                MediumTextKt.MediumText(text, null, Color.Companion.getWhite_0d7_KjU(),
                        fontSize2, null, null, 0, null, null, 0,
                        0, false, 0, 0, null,
                        null, startRestartGroup, (i6 & 14) | 384 | ((i6 << 3) & 7168), 0, 65522);
                startRestartGroup.endReplaceableGroup();
            } else {
                startRestartGroup.startReplaceableGroup(-717749872);
                // Same remap as above, plus fontWeight shifted 6 bits from slot 3 (mask 7168) to
                // slot 5 (mask 458752), its position in Text.
                TextKt.Text__4IGK_g(text, null, Color.Companion.getWhite_0d7_KjU(),
                        fontSize2, null, fontWeight2, null, 0, null, null, 0, 0, false, 0,
                        0, null, null, startRestartGroup,
                        (i6 & 14) | 384 | ((i6 << 3) & 7168) | ((i6 << 6) & 458752), 0, 131026);
                startRestartGroup.endReplaceableGroup();
            }
            // Resolved flags are copied into the names the restart block reads.
            z5 = z;
            z6 = z2;
            z4 = z3;

            if (Material3HelpersKt.isTraceInProgress(startRestartGroup)) {

                ComposerKt.traceEventEnd();
            }
        } else {
            // The skip path rebuilds every restart value from the caller's arguments.
            startRestartGroup.skipToGroupEnd();
            modifier2 = modifier;
            fontSize2 = fontSize3;
            fontWeight2 = fontWeight;
            shape2 = shape;
            z5 = z;
            z6 = z2;
            f5 = f;
            z4 = z3;
            composeFunction02 = composeFunction0;
        }

        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();

        if (endRestartGroup == null) return;
        endRestartGroup.updateScope(new TextPillContent(text, modifier2, fontSize2, fontWeight2, shape2, z5, z6, z4, f5, f2, composeFunction02, i, i2, i3));
    }
}
