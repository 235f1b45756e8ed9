/*
 * Two composables that wrap the foundation Image: one loads a drawable by resource id through
 * painterResource, the other wraps an Android Bitmap as an ImageBitmap. Both resolve omitted
 * arguments from a default mask to no description, center alignment, Fit, alpha 1 and no color
 * filter. Both remap their packed change flags into Image's parameter order and register a restart
 * block with the resolved values. Only the resource version computes change flags and can skip its
 * body.
 */
package app.compose2;

import android.graphics.Bitmap;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.res.PainterResources_androidKt;

public abstract class ComposeImageKt {

    /**
     * i2 is the default mask, bit 1 for resId through bit 64 for colorFilter. i holds caller-known
     * change state in three-bit slots.
     */
    public static final void image(

            int resId,
            Modifier modifier,
            String str,
            Alignment alignment,
            ContentScale contentScale,
            float f,
            ColorFilter colorFilter,
            Composer composer,
            int i,
            int i2) {

        Modifier modifier2;

        String str2;

        Alignment alignment2;

        ContentScale contentScale2;

        ColorFilter colorFilter2;

        Composer startRestartGroup = composer.startRestartGroup(-781699639);

        // A defaulted id is static (6); otherwise the composer decides between 4 (changed) and 2
        // (same) unless the caller already set the slot.
        int i4 = ((i2 & 1) != 0 ? i | 6 : ((i & 14) == 0 ? (startRestartGroup.changed(resId) ? 4 : 2) | i : i));

        if ((i2 & 2) != 0) {
            i4 |= 48;

        } else if ((i & 112) == 0) {

            i4 |= (startRestartGroup.changed(modifier) ? 32 : 16);
        }

        if ((i2 & 4) != 0) {
            i4 |= 384;
            // str2, alignment2 and contentScale2 are assigned in every branch, so the skip path
            // and the restart block see the caller's value.
            str2 = str;

        } else if ((i & 896) == 0) {
            str2 = str;
            i4 |= (startRestartGroup.changed(str2) ? 256 : 128);

        } else {
            str2 = str;
        }

        if ((i2 & 8) != 0) {
            i4 |= 3072;
            alignment2 = alignment;

        } else if ((i & 7168) == 0) {
            alignment2 = alignment;
            i4 |= (startRestartGroup.changed(alignment2) ? 2048 : 1024);

        } else {
            alignment2 = alignment;
        }

        if ((i2 & 16) != 0) {
            i4 |= 24576;
            contentScale2 = contentScale;

        } else if ((i & 57344) == 0) {
            contentScale2 = contentScale;
            i4 |= (startRestartGroup.changed(contentScale2) ? 16384 : 8192);

        } else {
            contentScale2 = contentScale;
        }

        if ((i2 & 32) != 0) {
            i4 |= 196608;

        } else if ((i & 458752) == 0) {
            i4 |= (startRestartGroup.changed(f) ? 131072 : 65536);
        }

        if ((i2 & 64) != 0) {
            i4 |= 1572864;
            colorFilter2 = colorFilter;

        } else if ((i & 3670016) == 0) {
            colorFilter2 = colorFilter;
            i4 |= (startRestartGroup.changed(colorFilter2) ? 1048576 : 524288);

        } else {
            colorFilter2 = colorFilter;
        }

        // 599186 is the "same" value in all seven slots; only then, and only when the composer
        // allows it, is the body skipped.
        if (((i4 & 2995931) != 599186)
                || !startRestartGroup.getSkipping()) {
            if ((i2 & 2) != 0) {
                modifier2 = Modifier.Companion;

            } else {
                modifier2 = modifier;
            }

            if ((i2 & 4) != 0) {
                str2 = null;
            }

            if ((i2 & 8) != 0) {
                alignment2 = Alignment.Companion.getCenter();
            }

            if ((i2 & 16) != 0) {
                contentScale2 = ContentScale.Companion.getFit();
            }

            if ((i2 & 32) != 0) {
                f = 1.0f;
            }

            if ((i2 & 64) != 0) {
                colorFilter2 = null;
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-781699639, i4, -1, "app.compose.Image (Image.kt:44)");
            }

            // The resource id's slot feeds painterResource directly. For Image, the description
            // slot moves from slot 2 to slot 1 (shift right 3) and modifier moves from slot 1 to
            // slot 2 (shift left 3). Alignment, scale, alpha and filter keep their slots, and a
            // fixed bit is added for the painter slot.
            ImageKt.Image(
                    PainterResources_androidKt.painterResource(resId, startRestartGroup, (i4 & 14)),
                    str2, modifier2, alignment2, contentScale2, f, colorFilter2, startRestartGroup,
                    ((i4 >> 3) & 112) | 8 | ((i4 << 3) & 896) | (i4 & 7168) | (57344 & i4) | (458752 & i4) | (i4 & 3670016), 0);

            if (ComposerKt.isTraceInProgress()) {

                ComposerKt.traceEventEnd();
            }
        } else {
            // Skip keeps the incoming values; str2 and alignment2 already hold them.
            startRestartGroup.skipToGroupEnd();

            modifier2 = modifier;
            contentScale2 = contentScale;
            colorFilter2 = colorFilter;
        }

        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();

        if (endRestartGroup == null) return;
        // The original i and i2 are passed on so a rerun resolves the same defaults.
        endRestartGroup.updateScope(new ResourceImageLambda(resId, modifier2, str2, alignment2, contentScale2, f, colorFilter2, i, i2));
    }

    /**
     * No change flags are computed and there is no skip branch, so the body runs every time this
     * group is composed. i3 is the default mask, with bit 128 for the filter quality i.
     */
    public static final void bitmapImage(

            Bitmap bitmap,
            Modifier modifier,
            String str,
            Alignment alignment,
            ContentScale contentScale,
            float f,
            ColorFilter colorFilter,
            int i,
            Composer composer,
            int i2,
            int i3) {

        int i5;

        Modifier modifier2;
        String str2;

        Alignment alignment2;
        ContentScale contentScale2;

        ColorFilter colorFilter2;

        Composer startRestartGroup = composer.startRestartGroup(919580388);

        if ((i3 & 2) != 0) {
            modifier2 = Modifier.Companion;

        } else {
            modifier2 = modifier;
        }

        if ((i3 & 4) != 0) {
            str2 = null;

        } else {
            str2 = str;
        }

        if ((i3 & 8) != 0) {
            alignment2 = Alignment.Companion.getCenter();

        } else {
            alignment2 = alignment;
        }

        if ((i3 & 16) != 0) {

            contentScale2 = ContentScale.Companion.getFit();

        } else {
            contentScale2 = contentScale;
        }

        if ((i3 & 32) != 0) {

            f = 1.0f;
        }

        if ((i3 & 64) != 0) {
            colorFilter2 = null;

        } else {
            colorFilter2 = colorFilter;
        }

        // When filter quality is defaulted, -29360129 is the complement of mask 29360128, so any
        // caller bits for that slot are dropped because the value was replaced.
        if ((i3 & 128) != 0) {

            i = DrawScope.Companion.getDefaultFilterQuality_f_v9h1I();
            i5 = i2 & -29360129;

        } else {
            i5 = i2;
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(919580388, i5, -1, "app.compose.Image (Image.kt:66)");
        }

        // Same slot remap as the resource version, with the filter quality slot (mask 29360128)
        // passed through in place.
        ImageKt.Image_5h_nEew(AndroidImageBitmap_androidKt.asImageBitmap(bitmap), str2, modifier2, alignment2,
                contentScale2, f, colorFilter2, i, startRestartGroup, ((i5 >> 3) & 112) | 8 |
                        ((i5 << 3) & 896) | (i5 & 7168) | (57344 & i5) | (458752 & i5) | (3670016 & i5) |
                        (i5 & 29360128), 0);

        if (ComposerKt.isTraceInProgress()) {

            ComposerKt.traceEventEnd();
        }


        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();

        if (endRestartGroup != null) {

            // The restart block receives the caller's original i2, not the masked i5.
            endRestartGroup.updateScope(new BitmapImageLambda(bitmap, modifier2, str2, alignment2,
                    contentScale2, f, colorFilter2, i, i2, i3));
        }
    }
}
