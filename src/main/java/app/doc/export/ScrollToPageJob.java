/*
 * Moves a DocPageFragment's pager to page $index if it is not there already, by handing a
 * PagerScrollJob to the coroutine scope stored in the screen state. The fragment's state must be
 * set and $index must be non-null when the job runs, or it throws. With no stored scope, nothing
 * scrolls.
 */
package app.doc.export;

import app.ui.doc.page.DocPageFragment;

public final class ScrollToPageJob extends z8.h_2 implements f9.e {
   public final DocPageFragment this$0;
   public final Integer $index;

   public ScrollToPageJob(DocPageFragment fragment, Integer index, x8.d_2 completion) {
      super(2, completion);
      this.this$0 = fragment;
      this.$index = index;
   }

   @Override
   public final x8.d_2 create(Object value, x8.d_2 completion) {
      return new ScrollToPageJob(this.this$0, this.$index, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ScrollToPageJob)this.create((q9.c0_2)scope, (x8.d_2)completion)).invokeSuspend(t8.w_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      y8.a_2 suspended = y8.a_2.COROUTINE_SUSPENDED;
      n8.c0_2.U(result);
      DocPageScreenState state = this.this$0.state;
      if (state == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("state");
         throw null;
      }
      Number index = this.$index;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(index, "$index");
      int page = index.intValue();
      // scroll only when the pager is not already on the requested page
      if (state.pagerState.getCurrentPage() != page) {
         // Example: with the pager on page 2, an $index of 5 reaches here and scrolls, while an
         // $index of 2 does not. A null stored scope also skips the scroll.
         q9.c0_2 scope = (q9.c0_2)state.scopeState.getValue();
         if (scope != null) {
            m3.e.P(scope, null, 0, new PagerScrollJob(state, page, null), 3);
         }
      }
      return t8.w_2.a;
   }
}
