/*
 * Coroutine body that copies the scan document's current offset into the OffsetState of a given
 * page of the pager controller. It does this in one step and never suspends.
 */
package app.crop;

import app.helper.scan.ScanDocument;

import f9.e;

import q9.c0_2;

import t8.w_2;

import app.coroutines.cont.d_2;

import app.coroutines.a_2;

import app.coroutines.base.h_2;

public final class ScrollToPageContinuation extends h_2 implements e {
    public final PagerController $controller;
    public final int $page;
    public final ScanDocument $scrollState;

    public ScrollToPageContinuation(PagerController pagerController, int page, ScanDocument scrollState, d_2 continuation) {
        super(2, continuation);
        this.$controller = pagerController;
        this.$page = page;
        this.$scrollState = scrollState;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new ScrollToPageContinuation(this.$controller, this.$page, this.$scrollState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScrollToPageContinuation) this.create((c0_2) obj, (d_2) obj2)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        n8.c0_2.U(obj);
        // pageStateAt may first rebuild the page array if the page count changed, which resets the
        // other pages. For a page outside the range, the offset lands in a throwaway state and is
        // lost. setOffset updates both the float state and the lambda state.
        this.$controller.pageStateAt(this.$page).setOffset(this.$scrollState.scanState.offset);
        return w_2.a;
    }
}
