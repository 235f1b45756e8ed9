/*
 * Draws tool tiles with Jetpack Compose. ToolItemById turns a numeric tool id into a localized
 * label and a drawable and then calls ToolItem, which lays out a column holding a square icon
 * tile, a 6 dp gap and a 12 sp label. Both follow the Compose restartable-function protocol: one
 * int carries per-parameter change flags, a second marks parameters that take defaults, and after
 * the body the scope is re-registered with a lambda holding the resolved arguments so the runtime
 * can rerun that function alone. The optional callback reaches the layout only through a
 * remembered EventDispatcher keyed on callback and id.
 */
package app.compose2;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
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
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import com.norvetor.scanner.R;

public abstract class ToolItemComposables {

    /**
     * Parameters in order are the tool id, the drawable resource for the icon, the label, the
     * modifier, the label color, the tile side in dp, the tile background color and an optional
     * callback, followed by the change mask i3 and the default mask i4. In i3, parameter k owns a
     * three-bit slot starting at bit 3k+1, and bit k of i4 marks parameter k as defaulted.
     */
    public static final void ToolItem(int i, int i2, String text, Modifier modifier, long j, float f, long j2, f9.c_2 function1, Composer composer, int i3, int i4) {
        int i7;
        Modifier modifier2;
        f9.c_2 function12;
        m3.a_2.x(text, "text");
        // The group key must stay fixed for this function, because the composer uses it to match
        // this call to its slot-table entry across recompositions.
        Composer startRestartGroup = composer.startRestartGroup(1292636591);
        // For each parameter there are three cases. A defaulted parameter gets its slot marked
        // settled (6, 48, 384 and so on), since a default never changes. A zero slot from the
        // caller is compared with the stored value and becomes 4 if changed or 2 if the same. Any
        // other slot keeps the caller's flags. For example, id 103 passed again with i3 = 0 and i4
        // = 0 makes changed(i) false, so i7 gets 2.
        if ((i4 & 1) != 0) {
            i7 = i3 | 6;
        } else if ((i3 & 14) == 0) {
            i7 = (startRestartGroup.changed(i) ? 4 : 2) | i3;
        } else {
            i7 = i3;
        }
        if ((i4 & 2) != 0) {
            i7 |= 48;
        } else if ((i3 & 112) == 0) {
            i7 |= startRestartGroup.changed(i2) ? 32 : 16;
        }
        if ((i4 & 4) != 0) {
            i7 |= 384;
        } else if ((i3 & 896) == 0) {
            i7 |= startRestartGroup.changed(text) ? 256 : 128;
        }
        int i9 = i4 & 8;
        if (i9 != 0) {
            i7 |= 3072;
        } else if ((i3 & 7168) == 0) {
            i7 |= startRestartGroup.changed(modifier) ? 2048 : 1024;
        }
        int i10 = i4 & 16;
        if (i10 != 0) {
            i7 |= 24576;
        } else if ((57344 & i3) == 0) {
            i7 |= startRestartGroup.changed(j) ? 16384 : 8192;
        }
        int i11 = i4 & 32;
        if (i11 != 0) {
            i7 |= 196608;
        } else if ((458752 & i3) == 0) {
            i7 |= startRestartGroup.changed(f) ? 131072 : 65536;
        }
        int i12 = i4 & 64;
        if (i12 != 0) {
            i7 |= 1572864;
        } else if ((3670016 & i3) == 0) {
            i7 |= startRestartGroup.changed(j2) ? 1048576 : 524288;
        }
        int i13 = i4 & 128;
        if (i13 != 0) {
            i7 |= 12582912;
        } else if ((i3 & 29360128) == 0) {
            // changedInstance compares the callback by reference, so a new lambda object on each
            // composition counts as a change.
            i7 |= startRestartGroup.changedInstance(function1) ? 8388608 : 4194304;
        }
        // The body is skipped only when the masked flags equal 4793490, the pattern with 2 in
        // every one of the eight slots (2 + 16 + 128 + ... + 4194304), and the composer also
        // allows skipping. Any changed parameter, or the force bit 0 that the mask includes, runs
        // the body.
        if ((i7 & 23967451) == 4793490 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
            modifier2 = modifier;
            function12 = function1;
        } else {
            // Defaults are applied only on the running path: the Modifier companion, the
            // ColorIndigo label, a 56 dp side, a white background and no callback.
            if (i9 != 0) {
                modifier2 = Modifier.Companion_2;
            } else {
                modifier2 = modifier;
            }
            if (i10 != 0) {
                j = ToolColors.ColorIndigo;
            }
            if (i11 != 0) {
                f = Dp.constructor_impl(56);
            }
            if (i12 != 0) {
                j2 = Color.Companion.getWhite_0d7_KjU();
            }
            if (i13 != 0) {
                function12 = null;
            } else {
                function12 = function1;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1292636591, i7, -1, "app.compose.ToolItem (ToolItem.kt:186)");
            }
            // Tile width equals f and height is held between 70 and 90 dp, so with the default f
            // of 56 dp the tile is 56 dp wide and at least 70 dp tall.
            Modifier heightIn = SizeKt.heightIn_VpY3zN4(SizeKt.width_3ABfNKs(modifier2, f), Dp.constructor_impl(70), Dp.constructor_impl(90));
            // Wrapping the id in ToolItemId gives a key compared by value, so recomposing with the
            // same id does not count as a change.
            ToolItemId toolItemId = new ToolItemId(i);
            // This replaceable group keeps the slot of the cached EventDispatcher stable, and its
            // start and end calls must stay paired.
            startRestartGroup.startReplaceableGroup(511388516);
            boolean changed = startRestartGroup.changed(function12) | startRestartGroup.changed(toolItemId);
            Object rememberedValue = startRestartGroup.rememberedValue();
            // A new EventDispatcher is built only on first composition or when the callback or the
            // id changed. Otherwise the cached one is reused, and the modifier below receives the
            // same object.
            if (changed || rememberedValue == Composer.Companion_2.getEmpty()) {
                rememberedValue = new EventDispatcher(i, 2, function12);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            startRestartGroup.endReplaceableGroup();
            // The cached dispatcher and the size-limited modifier go to m3.c_2.k, and its result
            // becomes the modifier of the column node.
            Modifier clickable = m3.c_2.k(heightIn, false, false, null, null, (f9.a_2) rememberedValue, 63);
            Alignment.Horizontal centerHorizontally = Alignment.Companion_2.getCenterHorizontally();
            startRestartGroup.startReplaceableGroup(-483455358);
            // Column children stack from the top and are centered horizontally. The steps below
            // create or reuse the layout node and feed it this measure policy, the composition
            // locals and the modifier.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, startRestartGroup, 48);
            startRestartGroup.startReplaceableGroup(-1323940314);
            int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion companion = ComposeUiNode.Companion_2;
            f9.a_2 constructor = companion.getConstructor();
            f9.f_2 modifierMaterializerOf = LayoutKt.modifierMaterializerOf(clickable);
            if (!(startRestartGroup.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startReusableNode();
            // A new layout node is created only while inserting, that is on first composition; on
            // recomposition the existing node is reused and only updated.
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer updaterComposer = Updater.constructor_impl(startRestartGroup);
            f9.e keyHashSetter = androidx.collection.a_2.k(companion, updaterComposer, measurePolicy, updaterComposer, currentCompositionLocalMap);
            // The key hash is written while inserting, or when the m3.a_2.o check on the
            // remembered value against currentCompositeKeyHash fails.
            if (updaterComposer.getInserting() || !m3.a_2.o(updaterComposer.rememberedValue(), currentCompositeKeyHash)) {
                androidx.collection.a_2.u(currentCompositeKeyHash, updaterComposer, currentCompositeKeyHash, keyHashSetter);
            }
            androidx.collection.a_2.v(0, modifierMaterializerOf, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(startRestartGroup)), startRestartGroup, 2058660585);
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // The icon tile is an f-by-f square with background j2 and a corner radius of f. The
            // expression (i7 >> 3) & 14 moves the i2 slot (bits 4-6) down to bits 1-3, the first
            // slot of DrawableImage.image, so an unchanged resource id stays flagged unchanged.
            DrawableImage.image(i2, BackgroundKt.background_bw27NRU(SizeKt.size_3ABfNKs(Modifier.Companion_2, f), j2, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(f)), null, null, null, 0.0f, null, startRestartGroup, (i7 >> 3) & 14, 124);
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(6)), startRestartGroup, 6);
            // The label is drawn in color j at 12 sp. The flags move the text slot (bits 7-9) to
            // bits 1-3 and the color slot (bits 13-15) to bits 7-9, while 3072 marks the constant
            // font size in slot 3 as static.
            TextKt.Text__4IGK_g(text, null, j, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, startRestartGroup, ((i7 >> 6) & 14) | 3072 | ((i7 >> 6) & 896), 3072, 122866);
            if (androidx.compose.material3.a_2.C(startRestartGroup)) {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup returns null when there is no scope to restart. Otherwise the stored
        // lambda lets the runtime recompose ToolItem on its own with these arguments.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // j, f and j2 may already hold their defaults here. i4 is passed on unchanged, so a
            // restart applies the same defaults again and gets the same result.
            endRestartGroup.updateScope(new StyledTextLambda(i, i2, text, modifier2, j, f, j2, function12, i3, i4));
        }
    }

    // Shows the tool item matching the given tool id; unknown ids render nothing.
    public static final void ToolItemById(int i, Modifier modifier, long j, long j2, f9.c_2 function1, Composer composer, int i3, int i4) {
        // i5 collects five three-bit slots for the id, modifier, label color, background color and
        // callback, laid out the same way as in ToolItem.
        int i5;
        Modifier modifier2;
        long j3;
        long j4;
        f9.c_2 function12;
        Composer startRestartGroup = composer.startRestartGroup(708813681);
        if ((i4 & 1) != 0) {
            i5 = i3 | 6;
        } else if ((i3 & 14) == 0) {
            i5 = (startRestartGroup.changed(i) ? 4 : 2) | i3;
        } else {
            i5 = i3;
        }
        // The locals first take the passed values and are replaced with defaults only if the body
        // runs, so the skip path replays exactly what was passed in.
        int i6 = i4 & 2;
        if (i6 != 0) {
            i5 |= 48;
            modifier2 = modifier;
        } else {
            modifier2 = modifier;
            if ((i3 & 112) == 0) {
                i5 |= startRestartGroup.changed(modifier) ? 32 : 16;
            }
        }
        int i7 = i4 & 4;
        if (i7 != 0) {
            i5 |= 384;
            j3 = j;
        } else {
            j3 = j;
            if ((i3 & 896) == 0) {
                i5 |= startRestartGroup.changed(j) ? 256 : 128;
            }
        }
        int i8 = i4 & 8;
        if (i8 != 0) {
            i5 |= 3072;
            j4 = j2;
        } else {
            j4 = j2;
            if ((i3 & 7168) == 0) {
                i5 |= startRestartGroup.changed(j2) ? 2048 : 1024;
            }
        }
        int i9 = i4 & 16;
        if (i9 != 0) {
            i5 |= 24576;
            function12 = function1;
        } else {
            function12 = function1;
            if ((i3 & 57344) == 0) {
                i5 |= startRestartGroup.changedInstance(function1) ? 16384 : 8192;
            }
        }
        // 9362 is 2 in each of the five slots (2 + 16 + 128 + 1024 + 8192). The body is skipped
        // only when all of them read as unchanged or defaulted and the composer allows skipping.
        if ((46811 & i5) == 9362 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (i6 != 0) {
                modifier2 = Modifier.Companion_2;
            }
            if (i7 != 0) {
                int i11 = ToolColors.NONE;
                j3 = ToolColors.ColorIndigo;
            }
            if (i8 != 0) {
                j4 = Color.Companion.getWhite_0d7_KjU();
            }
            if (i9 != 0) {
                function12 = null;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(708813681, i5, -1, "app.compose.ToolItem (ToolItem.kt:45)");
            }
            int i10 = ToolItemId.NONE;
            // Each known id selects a string and a drawable resource, covering 101-107, 201, 202,
            // 301-304 and 1000. Each branch has its own replaceable group key, so switching ids
            // swaps the whole group instead of reusing the slots of another branch.
            if (i == 101) {
                startRestartGroup.startReplaceableGroup(1566809720);
                String str2 = StringResources_androidKt.stringResource(R.string.tool_scan_doc, startRestartGroup, 0);
                // The flags are remapped into ToolItem's layout. The id stays in bits 1-3; a shift
                // of 6 moves the modifier from bits 4-6 to 10-12 and the label color from 7-9 to
                // 13-15; a shift of 9 moves the background from 10-12 to 19-21 and the callback
                // from 13-15 to 22-24. For example, a modifier flagged 16 becomes 1024, ToolItem's
                // same-value flag for that slot. The default mask 32 marks only the size, so the
                // 0.0f passed here is replaced by 56 dp.
                ToolItem(i, R.drawable.ic_tool_scan_doc, str2, modifier2, j3, 0.0f, j4, function12, startRestartGroup, (i5 & 14) | ((i5 << 6) & 7168) | ((i5 << 6) & 57344) | ((i5 << 9) & 3670016) | ((i5 << 9) & 29360128), 32);
                startRestartGroup.endReplaceableGroup();
            } else if (i == 102) {
                startRestartGroup.startReplaceableGroup(1566810054);
                String str3 = StringResources_androidKt.stringResource(R.string.tool_scan_ocr, startRestartGroup, 0);
                ToolItem(i, R.drawable.ic_tool_scan_ocr, str3, modifier2, j3, 0.0f, j4, function12, startRestartGroup, (i5 & 14) | ((i5 << 6) & 7168) | ((i5 << 6) & 57344) | ((i5 << 9) & 3670016) | ((i5 << 9) & 29360128), 32);
                startRestartGroup.endReplaceableGroup();
            } else if (i == 103) {
                startRestartGroup.startReplaceableGroup(1566810389);
                String str4 = StringResources_androidKt.stringResource(R.string.tool_scan_cert, startRestartGroup, 0);
                ToolItem(i, R.drawable.ic_tool_scan_cert, str4, modifier2, j3, 0.0f, j4, function12, startRestartGroup, (i5 & 14) | ((i5 << 6) & 7168) | ((i5 << 6) & 57344) | ((i5 << 9) & 3670016) | ((i5 << 9) & 29360128), 32);
                startRestartGroup.endReplaceableGroup();
            } else if (i == 104) {
                startRestartGroup.startReplaceableGroup(1566810727);
                String str5 = StringResources_androidKt.stringResource(R.string.tool_scan_excel, startRestartGroup, 0);
                ToolItem(i, R.drawable.ic_tool_scan_excel, str5, modifier2, j3, 0.0f, j4, function12, startRestartGroup, (i5 & 14) | ((i5 << 6) & 7168) | ((i5 << 6) & 57344) | ((i5 << 9) & 3670016) | ((i5 << 9) & 29360128), 32);
                startRestartGroup.endReplaceableGroup();
            } else if (i == 105) {
                startRestartGroup.startReplaceableGroup(1566811067);
                String str6 = StringResources_androidKt.stringResource(R.string.tool_scan_count, startRestartGroup, 0);
                ToolItem(i, R.drawable.ic_tool_scan_count, str6, modifier2, j3, 0.0f, j4, function12, startRestartGroup, (i5 & 14) | ((i5 << 6) & 7168) | ((i5 << 6) & 57344) | ((i5 << 9) & 3670016) | ((i5 << 9) & 29360128), 32);
                startRestartGroup.endReplaceableGroup();
            } else if (i == 106) {
                startRestartGroup.startReplaceableGroup(1566811409);
                String str7 = StringResources_androidKt.stringResource(R.string.tool_scan_measure, startRestartGroup, 0);
                ToolItem(i, R.drawable.ic_tool_scan_measure, str7, modifier2, j3, 0.0f, j4, function12, startRestartGroup, (i5 & 14) | ((i5 << 6) & 7168) | ((i5 << 6) & 57344) | ((i5 << 9) & 3670016) | ((i5 << 9) & 29360128), 32);
                startRestartGroup.endReplaceableGroup();
            } else if (i == 107) {
                startRestartGroup.startReplaceableGroup(1566811758);
                String str8 = StringResources_androidKt.stringResource(R.string.tool_scan_paper_erase, startRestartGroup, 0);
                ToolItem(i, R.drawable.ic_tool_paper_erase, str8, modifier2, j3, 0.0f, j4, function12, startRestartGroup, (i5 & 14) | ((i5 << 6) & 7168) | ((i5 << 6) & 57344) | ((i5 << 9) & 3670016) | ((i5 << 9) & 29360128), 32);
                startRestartGroup.endReplaceableGroup();
            } else if (i == 202) {
                startRestartGroup.startReplaceableGroup(1566812105);
                String str9 = StringResources_androidKt.stringResource(R.string.tool_import_doc, startRestartGroup, 0);
                ToolItem(i, R.drawable.ic_tool_import_doc, str9, modifier2, j3, 0.0f, j4, function12, startRestartGroup, (i5 & 14) | ((i5 << 6) & 7168) | ((i5 << 6) & 57344) | ((i5 << 9) & 3670016) | ((i5 << 9) & 29360128), 32);
                startRestartGroup.endReplaceableGroup();
            } else if (i == 201) {
                startRestartGroup.startReplaceableGroup(1566812447);
                String str10 = StringResources_androidKt.stringResource(R.string.tool_import_image, startRestartGroup, 0);
                ToolItem(i, R.drawable.ic_tool_import_image, str10, modifier2, j3, 0.0f, j4, function12, startRestartGroup, (i5 & 14) | ((i5 << 6) & 7168) | ((i5 << 6) & 57344) | ((i5 << 9) & 3670016) | ((i5 << 9) & 29360128), 32);
                startRestartGroup.endReplaceableGroup();
            } else if (i == 301) {
                startRestartGroup.startReplaceableGroup(1566812789);
                String str11 = StringResources_androidKt.stringResource(R.string.tool_pdf_to_image, startRestartGroup, 0);
                ToolItem(i, R.drawable.ic_toimage, str11, modifier2, j3, 0.0f, j4, function12, startRestartGroup, (i5 & 14) | ((i5 << 6) & 7168) | ((i5 << 6) & 57344) | ((i5 << 9) & 3670016) | ((i5 << 9) & 29360128), 32);
                startRestartGroup.endReplaceableGroup();
            } else if (i == 302) {
                startRestartGroup.startReplaceableGroup(1566813120);
                String str12 = StringResources_androidKt.stringResource(R.string.tool_pdf_to_word, startRestartGroup, 0);
                ToolItem(i, R.drawable.ic_toword, str12, modifier2, j3, 0.0f, j4, function12, startRestartGroup, (i5 & 14) | ((i5 << 6) & 7168) | ((i5 << 6) & 57344) | ((i5 << 9) & 3670016) | ((i5 << 9) & 29360128), 32);
                startRestartGroup.endReplaceableGroup();
            } else if (i == 303) {
                startRestartGroup.startReplaceableGroup(1566813450);
                String str13 = StringResources_androidKt.stringResource(R.string.tool_pdf_to_excel, startRestartGroup, 0);
                ToolItem(i, R.drawable.ic_toexcel, str13, modifier2, j3, 0.0f, j4, function12, startRestartGroup, (i5 & 14) | ((i5 << 6) & 7168) | ((i5 << 6) & 57344) | ((i5 << 9) & 3670016) | ((i5 << 9) & 29360128), 32);
                startRestartGroup.endReplaceableGroup();
            } else if (i == 304) {
                startRestartGroup.startReplaceableGroup(1566813780);
                String str14 = StringResources_androidKt.stringResource(R.string.tool_pdf_to_ppt, startRestartGroup, 0);
                ToolItem(i, R.drawable.ic_toppt, str14, modifier2, j3, 0.0f, j4, function12, startRestartGroup, (i5 & 14) | ((i5 << 6) & 7168) | ((i5 << 6) & 57344) | ((i5 << 9) & 3670016) | ((i5 << 9) & 29360128), 32);
                startRestartGroup.endReplaceableGroup();
            } else if (i == 1000) {
                startRestartGroup.startReplaceableGroup(1566814105);
                String str15 = StringResources_androidKt.stringResource(R.string.more, startRestartGroup, 0);
                ToolItem(i, R.drawable.ic_tool_more, str15, modifier2, j3, 0.0f, j4, function12, startRestartGroup, (i5 & 14) | ((i5 << 6) & 7168) | ((i5 << 6) & 57344) | ((i5 << 9) & 3670016) | ((i5 << 9) & 29360128), 32);
                startRestartGroup.endReplaceableGroup();
            } else {
                startRestartGroup.startReplaceableGroup(1566814401);
                startRestartGroup.endReplaceableGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda replays the resolved modifier, colors and callback, and passes i3
            // and i4 on unchanged.
            endRestartGroup.updateScope(new ParamForwardLambda(i, modifier2, j3, j4, function12, i3, i4));
        }
    }

}
