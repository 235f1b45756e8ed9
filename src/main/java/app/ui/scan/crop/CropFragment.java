/*
 * Shows the crop screen for a set of scanned pages passed in by id. onCreate resolves the ids
 * through ScanDocument's static cache, moves untouched pages to pending crop and builds the
 * PageStateHolder that ComposeContent renders. A back press runs undo on every page before
 * leaving. onDestroy empties the cache unless the activity is only being recreated. state is set
 * only in onCreate, so both other methods throw if they are reached before it.
 */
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

import app.ui.page.PageStateScreenKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@StabilityInferred(parameters = 0)
public final class CropFragment extends BaseComposeFragment {
    public PageStateHolder state;

    @Override
    public final void handleBackPress() {
        PageStateHolder pageStateHolder = this.state;
        if (pageStateHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("state");
            throw null;
        }
        // Every page gets undo before the base class handles the back press.
        for (ScanDocument document : (List<ScanDocument>) pageStateHolder.getPages()) {
            document.undo();
        }
        super.handleBackPress();
    }

    @Override
    public final void ComposeContent(Composer composer, int i) {
        Composer startRestartGroup = composer.startRestartGroup(1844295675);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1844295675, i, -1, "app.ui.scan.crop.CropFragment.ComposeContent (CropFragment.kt:101)");
        }
        PageStateHolder pageStateHolder = this.state;
        if (pageStateHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("state");
            throw null;
        }
        PageStateScreenKt.PageStateScreen(pageStateHolder, startRestartGroup, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda passes i | 1, setting the lowest bit of the changed flags, and
            // recomposing just this scope reruns ComposeContent with the same holder.
            endRestartGroup.updateScope((composer2, changed) -> {
                ComposeContent(composer2, i | 1);
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ArrayList<String> ids = (ArrayList<String>) objectArgument("ps");
        ArrayList<ScanDocument> pages;
        if (ids != null) {
            pages = new ArrayList<>();
            for (String id : ids) {
                // Ids missing from the cache are dropped silently; for example, three ids with one
                // absent give two pages.
                ScanDocument document = (ScanDocument) ScanDocument.documentCache.get(id);
                if (document != null) {
                    pages.add(document);
                }
            }
        } else {
            pages = null;
        }
        // A missing "ps" argument and ids that all miss the cache both end here with
        // IllegalArgumentException.
        if (pages == null || pages.isEmpty()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        int index = intArgument(0, "i");
        boolean soo = booleanArgument("soo");
        for (ScanDocument document : pages) {
            // Only pages still at INITIAL move to PENDING; pages in any other crop state keep it.
            if (Intrinsics.areEqual(document.getScanState().crop, CropAction.INITIAL)) {
                document.getScanState().setCrop(CropAction.PENDING);
            }
        }
        state = new PageStateHolder(pages, index, soo);
    }

    @Override
    public final void onDestroy() {
        ConcurrentHashMap concurrentHashMap = ScanDocument.documentCache;
        // A configuration change recreates this fragment, and the new onCreate needs the same ids
        // still in the cache or it throws. The cache is therefore kept in that case and cleared
        // otherwise, including when no activity is attached.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            ScanDocument.documentCache.clear();
        }
        super.onDestroy();
    }
}
