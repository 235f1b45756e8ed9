/*
 * Shows the filter screen for scanned pages passed in by id, following the crop screen's flow.
 * onCreate looks the ids up in ScanDocument's static cache, gives unfiltered pages the user's
 * default filter and builds the ThumbnailLoader that ComposeContent draws. A back press undoes
 * each page while keeping the state objects captured before undo in step. onDestroy drops the
 * cache unless the activity is only being recreated.
 */
package app.ui.scan.filter;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.StabilityInferred;

import app.ui.BaseComposeFragment;
import app.ui.BaseFragment;

import app.cache.UserSettings;

import app.image3.ThumbnailLoader;

import app.crop.model.ImgFilter;

import app.image3.ThumbnailScreenKt;

import app.helper.scan.ScanDocument;
import app.helper.scan.ScanPageInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@StabilityInferred(parameters = 0)
public final class FilterFragment extends BaseComposeFragment {
    public ThumbnailLoader state;

    @Override
    public final void handleBackPress() {
        ThumbnailLoader thumbnailLoader = this.state;
        if (thumbnailLoader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("state");
            throw null;
        }
        for (ScanDocument document : (List<ScanDocument>) thumbnailLoader.scanPages) {
            // Filters were set on the state object the open screens hold too; it takes its own filter back.
            ScanPageInfo edited = document.getScanState();
            // edited is captured before undo, and the filter that undo leaves on the document is
            // copied into it afterwards; for example, if edited held filter B and undo leaves A,
            // edited ends with A.
            document.undo();
            edited.filter = document.getScanState().filter;
        }
        super.handleBackPress();
    }

    @Override
    public final void ComposeContent(Composer composer, int i) {
        Composer startRestartGroup = composer.startRestartGroup(1589228051);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1589228051, i, -1, "app.ui.scan.filter.FilterFragment.ComposeContent (FilterFragment.kt:109)");
        }
        ThumbnailLoader thumbnailLoader = this.state;
        if (thumbnailLoader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("state");
            throw null;
        }
        ThumbnailScreenKt.ThumbnailScreen(thumbnailLoader, startRestartGroup, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // i | 1 sets the lowest bit of the changed flags for the restarted call, which draws
            // the same loader again.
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
                // Unknown ids are skipped, so the page list can be shorter than the id list.
                ScanDocument document = (ScanDocument) ScanDocument.documentCache.get(id);
                if (document != null) {
                    pages.add(document);
                }
            }
        } else {
            pages = null;
        }
        if (pages == null || pages.isEmpty()) {
            // Reached when "ps" is absent or no id matched a cached document.
            throw new IllegalArgumentException("Failed requirement.");
        }
        int index = intArgument(0, "i");
        boolean soo = booleanArgument("soo");
        // Pages without a filter get the default one.
        for (ScanDocument document : pages) {
            ScanPageInfo pageInfo = document.getScanState();
            if (pageInfo.filter == null) {
                // Pages that already have a filter keep it; each page that lacks one gets its own
                // new ImgFilter, so no two pages share one filter object.
                int defaultFilter = UserSettings.INSTANCE.getDefaultImageFilterType();
                pageInfo.filter = new ImgFilter(defaultFilter);
            }
        }
        // index and soo come from the "i" and "soo" arguments and go to the loader unchanged.
        state = new ThumbnailLoader(pages, index, soo);
    }

    @Override
    public final void onDestroy() {
        ConcurrentHashMap concurrentHashMap = ScanDocument.documentCache;
        // Keeping the cache across a configuration change lets the recreated fragment's onCreate
        // resolve its ids again; otherwise the cache is cleared, also when no activity is
        // attached.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            ScanDocument.documentCache.clear();
        }
        super.onDestroy();
    }
}
