package app.compose.widget;

import app.compose.PagerState;

import kotlin.jvm.functions.Function0;

/**
 * Holds the pager state and a pool of MarkViewController instances, one per page.
 */
public final class PagerPages {
    /**
     * Replaced as a whole by getPage when the page count changes, so controllers are never carried
     * over to a resized pool.
     */
    public MarkViewController[] pages;
    public final PagerState pagerState;

    public PagerPages(int initialPage, Function0 pageCountFn, int defaultMask) {
        // Bit 0 of the mask means the initial page was not given and defaults to 0.
        int page = (defaultMask & 1) != 0 ? 0 : initialPage;
        this.pagerState = new PagerState(page, 0.0F, pageCountFn);
    }

    public final MarkViewController getPage(int index) {
        int pageCount = this.pagerState.getPageCount();
        MarkViewController[] pages = this.pages;
        // Keep the pool while its size matches the page count. A count of zero or less keeps
        // whatever pool already exists.
        if(pages != null && pages.length == pageCount) {
        }
        else if(pageCount > 0) {
            MarkViewController[] created = new MarkViewController[pageCount];
            int i;
            for(i = 0; i < pageCount; ++i) {
                created[i] = new MarkViewController();
            }
            this.pages = created;
        }

        MarkViewController[] current = this.pages;
        MarkViewController page = current == null ? null : ((MarkViewController)kotlin.collections.ArraysKt.getOrNull(current, index));
        // The fallback controller is not stored, so each such call returns a different instance.
        return page == null ? new MarkViewController() : page;
    }
}
