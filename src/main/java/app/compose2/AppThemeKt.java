/*
 * Wraps content in AppSurface.Surface and exposes a shared default text style. AppTheme records in
 * dirty whether content changed and skips the body when it did not. Otherwise it passes the
 * content to the surface inside a ThemeContent lambda. It then registers a second ThemeContent,
 * built with 1 and the caller's original changed flags, as the block Compose reruns for this call.
 */
package app.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.PlatformTextStyle;
import androidx.compose.ui.text.TextStyle;

import app.ui.compose.AppSurface;

import kotlin.jvm.internal.Intrinsics;

import functions.ComposableFunction2;

public abstract class AppThemeKt {
    /**
     * Every field keeps its default except the platform style, where PlatformTextStyle(false)
     * turns off font padding.
     */
    public static final TextStyle defaultTextStyle = new TextStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, new PlatformTextStyle(false), null, null, null, null, 16252927, null);

    public static final void AppTheme(ComposableFunction2 content, Composer composer, int changed) {
        int dirty;
        Intrinsics.checkNotNullParameter(content, "content");
        Composer startRestartGroup = composer.startRestartGroup(-1036680751);
        if ((changed & 14) == 0) {
            dirty = (startRestartGroup.changedInstance(content) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Masking with 11 keeps bits 0, 1 and 3. The result equals 2 only when content is reported
        // the same and neither other bit is set. The body is skipped only in that case, and only
        // if the composer also allows skipping.
        if ((dirty & 11) != 2 || !startRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1036680751, dirty, -1, "app.compose.AppTheme (AppTheme.kt:26)");
            }
            AppSurface.Surface(null, false, false, false, false, false, ComposableLambdaKt.composableLambda(startRestartGroup, -700071328, true, new ThemeContent(dirty, 0, content)), startRestartGroup, 1572864, 63);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ThemeContent(changed, 1, content));
        }
    }
}
