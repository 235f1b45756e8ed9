/*
 * Pairs a PagerState with a lazily built array of OffsetState, one per page, so that the current
 * page's offset can be set from outside. pageStateAt rebuilds the whole array whenever the page
 * count differs from its length, which resets the offsets of all pages to zero.
 */
package app.crop;

import app.compose.PagerState;
import app.ui.doc2.ShadowDrawLambda;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

public final class PagerController {
    public final PagerState pagerState;
    public OffsetState[] pages;

    public PagerController(int initialPage, Function0<Integer> pageCount, int defaultsMask) {
        // When bit 0 of defaultsMask is set, initialPage is ignored and page 0 is used. For
        // example, mask 1 with initialPage 3 starts at page 0.
        this.pagerState = new PagerState((defaultsMask & 1) != 0 ? 0 : initialPage, 0f, pageCount);
    }

    public final OffsetState pageStateAt(int page) {
        int pageCount = this.pagerState.getPageCount();
        OffsetState[] pages = this.pages;
        // Rebuild the per-page states whenever the page count changes
        if (pages == null || pages.length != pageCount) {
            OffsetState[] newPages = new OffsetState[pageCount];
            for (int i = 0; i < pageCount; i++) {
                newPages[i] = new OffsetState(0f);
            }
            this.pages = newPages;
        }
        OffsetState[] pages2 = this.pages;
        OffsetState state;
        // A page outside the range gets a new detached OffsetState, so any offset written to it is
        // lost.
        return (pages2 != null && (state = (OffsetState) ArraysKt.getOrNull(pages2, page)) != null) ? state : new OffsetState(0f);
    }

    public final void applyOffset(float offset) {
        OffsetState state = this.pageStateAt(this.pagerState.getCurrentPage());
        state.offsetFloat.setFloatValue(offset);
        ShadowDrawLambda shadowDrawLambda = new ShadowDrawLambda(offset, 2);
        state.offsetValue.setValue(shadowDrawLambda);
    }

    public final void setCurrentOffset(float offset) {
        // Unlike applyOffset, this routes through OffsetState.setOffset, which builds the lambda
        // with argument 4 instead of 2.
        this.pageStateAt(this.pagerState.getCurrentPage()).setOffset(offset);
    }
}
