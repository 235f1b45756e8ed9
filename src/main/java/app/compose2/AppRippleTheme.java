/*
 * Supplies a ripple theme whose color and alpha both derive from ToolColors.ColorShadow. Each
 * method opens a replaceable group under its own fixed key, emits trace events only while a trace
 * is running, and closes the group before returning. The start and end calls must stay paired.
 */
package app.compose2;

import androidx.compose.material.ripple.RippleAlpha;
import androidx.compose.material.ripple.RippleTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppRippleTheme implements RippleTheme {
    /**
     * Shared instance. The theme has no fields, so one object serves every caller.
     */
    public static final AppRippleTheme INSTANCE = new AppRippleTheme();

    @Override
    public final long defaultColor_WaAFU9c(Composer composer, int changed) {
        composer.startReplaceableGroup(1878771694);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1878771694, changed, -1, "app.compose.AppRippleTheme.defaultColor (AppTheme.kt:64)");
        }
        // The color is returned as a packed long, as the Compose color API expects.
        long color = ToolColors.ColorShadow;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return color;
    }

    @Override
    public final RippleAlpha rippleAlpha(Composer composer, int changed) {
        composer.startReplaceableGroup(-1684420727);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1684420727, changed, -1, "app.compose.AppRippleTheme.rippleAlpha (AppTheme.kt:68)");
        }
        RippleTheme.Companion companion = RippleTheme.Companion_2;
        // Alpha values are the library defaults for the shadow color with the light-theme flag set
        // to true, so they follow the same color that defaultColor returns.
        RippleAlpha defaultRippleAlpha = companion.defaultRippleAlpha_DxMtmZc(ToolColors.ColorShadow, true);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return defaultRippleAlpha;
    }
}
