/*
 * Hosts the manual erase screen for one scan document taken from a shared cache. onCreate reads
 * the cache key from the "spp" argument and keeps the document as eraseSession. It then builds
 * uiState from the document's crop image, its doodle data and the saved brush size, and
 * ComposeContent renders that state. Leaving the host reverts the document's changes, and
 * onDestroy drops the cache entry unless the activity is only being recreated. onCreate must run
 * before ComposeContent, which throws while uiState is unset.
 */
package app.ui.scan.paper;

import app.thumbnail.BrushSizeState;

import erasescreen.PaperEraseManualScreen;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.StabilityInferred;

import app.ui.BaseComposeFragment;
import app.ui.BaseFragment;

import app.cache.UserSettings;

import app.helper.scan.ScanDocument;

import android.net.Uri;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

import com.davemorrissey.labs.subscaleview.ImageSource;

@StabilityInferred(parameters = 0)
public final class PaperEraseManualFragment extends BaseComposeFragment {
    public static final int stable = 0;
    public ScanDocument eraseSession;
    public BrushSizeState uiState;

    @Override // app.ui.BaseComposeFragment
    public void detachFromHost() {
        ScanDocument scanDocument = this.eraseSession;
        // Undo runs only when the document reports changes, and before the base class detaches; if
        // onCreate never set eraseSession, nothing is undone.
        if (scanDocument != null && scanDocument.hasChanges()) {
            scanDocument.undo();
        }
        super.detachFromHost();
    }

    @Override // app.ui.BaseComposeFragment
    public void ComposeContent(Composer composer, int i) {
        Composer composerImpl;
        Composer startRestartGroup = composer.startRestartGroup(324045619);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(324045619, i, -1, "app.ui.scan.paper.PaperEraseManualFragment.ComposeContent (PaperEraseManualFragment.kt:111)");
        }
        BrushSizeState brushSizeState = this.uiState;
        if (brushSizeState != null) {
            composerImpl = startRestartGroup;
            PaperEraseManualScreen.PaperEraseManualUI(brushSizeState, composerImpl, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
            if (endRestartGroup == null) {
                return;
            }
            // Registers how to rerun this content on recomposition; each rerun passes the same
            // flags with the lowest bit set.
            endRestartGroup.updateScope((composer2, changed) -> {
                ComposeContent(composer2, i | 1);
                return kotlin.Unit.INSTANCE;
            });
            return;
        }
        // Reached only when uiState is still null, that is, when onCreate has not built it yet.
        Intrinsics.throwUninitializedPropertyAccessException("state");
        throw null;
    }

    @Override // app.ui.BaseComposeFragment, androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringArgument = stringArgument("spp");
        ScanDocument scanDocument = (ScanDocument) ScanDocument.documentCache.get(stringArgument);
        if (scanDocument == null) {
            // The key must still be in the cache; a missing entry fails fragment creation with
            // this exception.
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        this.eraseSession = scanDocument;
        // The image shown for erasing is the file named crop inside the document's folder.
        ImageSource bitmapWrapper = ImageSource.uri(Uri.fromFile(new File(scanDocument.getPath(), "crop")));
        // The brush size comes from user settings and is 8.0 when none is stored.
        this.uiState = new BrushSizeState(bitmapWrapper, scanDocument.getScanState().doodle, UserSettings.INSTANCE.getSettings().getFloat("brushSize", 8.0f));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        ConcurrentHashMap concurrentHashMap = ScanDocument.documentCache;
        // Removes only this fragment's entry, and keeps it while the fragment is being recreated
        // for a configuration change, so onCreate can find it again.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            concurrentHashMap.remove(stringArgument("spp"));
        }
        super.onDestroy();
    }
}
