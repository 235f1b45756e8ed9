package app.ui.scan.crop;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.StabilityInferred;

import app.crop.model.CropAction;

import app.ui.BaseComposeFragment;
import app.ui.BaseFragment;

import app.crop.PageStateHolder;

import app.helper.scan.ScanDocument;

import app.ui.scan2.ScreenComposableLambda;

import app.util3.FlowUtils;
import util.NullChecks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Crop screen for the scan pages named by the "ps" ids, starting at page "i".
 */
@StabilityInferred(parameters = 0)
public final class CropFragment extends BaseComposeFragment {
    public PageStateHolder state;

    @Override
    public final void releaseItems() {
        PageStateHolder pageStateHolder = this.state;
        // state is set only in onCreate. Reaching this earlier throws.
        if (pageStateHolder == null) {
            NullChecks.throwUninitialized("state");
            throw null;
        }
        for (ScanDocument document : (List<ScanDocument>) pageStateHolder.pages.toList()) {
            document.undo();
        }
        // Every page is undone before the base class releases its items.
        super.releaseItems();
    }

    @Override
    public final void ComposeContent(Composer composer, int i) {
        // The group key must stay the same across recompositions of this content.
        Composer startRestartGroup = composer.startRestartGroup(1844295675);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1844295675, i, -1, "app.ui.scan.crop.CropFragment.ComposeContent (CropFragment.kt:101)");
        }
        PageStateHolder pageStateHolder = this.state;
        if (pageStateHolder == null) {
            NullChecks.throwUninitialized("state");
            throw null;
        }
        FlowUtils.CropScreen(pageStateHolder, startRestartGroup, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // When the scope is invalidated, ComposeContent runs again with the same flags.
            endRestartGroup.updateScope(new ScreenComposableLambda(this, i, 7));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ArrayList<String> ids = (ArrayList<String>) BaseFragment.getSerializableArgument(this, "ps");
        ArrayList<ScanDocument> pages;
        if (ids != null) {
            pages = new ArrayList<>();
            for (String id : ids) {
                // Ids with no entry in the cache are skipped silently.
                ScanDocument document = (ScanDocument) ScanDocument.documentCache.get(id);
                if (document != null) {
                    pages.add(document);
                }
            }
        } else {
            pages = null;
        }
        // Throws when the argument is absent or none of the ids resolve to a cached page.
        if (pages == null || pages.isEmpty()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Defaults to page 0.
        int index = getIntArgument(0, "i");
        boolean soo = BaseFragment.getBooleanArgument(this, "soo");
        for (ScanDocument document : pages) {
            // Only INITIAL pages become PENDING. Any other crop action is kept.
            if (NullChecks.areEqual(document.pageInfo.cropAction, CropAction.INITIAL)) {
                document.pageInfo.setCropAction(CropAction.PENDING);
            }
        }
        state = new PageStateHolder(pages, index, soo);
    }

    @Override
    public final void onDestroy() {
        ConcurrentHashMap concurrentHashMap = ScanDocument.documentCache;
        // This empties the whole shared cache, not just this screen's pages. A later instance with
        // the same ids finds only pages put back in the meantime.
        ScanDocument.documentCache.clear();
        super.onDestroy();
    }
}
