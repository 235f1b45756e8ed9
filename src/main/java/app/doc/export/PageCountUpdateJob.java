/*
 * Finds the page pair on screen in a DocPageCountFragment and hands it, keyed by the view model's
 * file, to a new ShowExportSheetCoroutine given the fragment's lifecycle scope. It stops early and
 * passes nothing on when the view model has no file or no pair exists at the current pager index.
 * The fragment's state must be set before the job runs, or each read of it throws.
 */
package app.doc.export;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LifecycleOwnerKt;

import app.data.dao.FileNode;
import app.ui.doc.page.DocPageCountFragment;

public final class PageCountUpdateJob extends z8.h_2 implements f9.e {
   public final DocPageCountFragment this$0;

   public PageCountUpdateJob(DocPageCountFragment fragment, x8.d_2 completion) {
      super(2, completion);
      this.this$0 = fragment;
   }

   @Override
   public final x8.d_2 create(Object value, x8.d_2 completion) {
      return new PageCountUpdateJob(this.this$0, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((PageCountUpdateJob)this.create((q9.c0_2)scope, (x8.d_2)completion)).invokeSuspend(t8.w_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      y8.a_2 suspended = y8.a_2.COROUTINE_SUSPENDED;
      n8.c0_2.U(result);
      int stable = DocPageCountFragment.$stable;
      DocPageCountFragment fragment = this.this$0;
      FileNode file = fragment.getViewModel().file;
      t8.w_2 unit = t8.w_2.a;
      if (file == null) {
         return unit;
      } else {
         DocPageState state = fragment.state;
         if (state == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("state");
            throw null;
         }
         int currentPage = state.pagerState.getCurrentPage();
         DocPageState currentState = fragment.state;
         if (currentState == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("state");
            throw null;
         }
         // The current pager index picks the pair from the state's page list, and a null result
         // ends the job.
         DocPagePair pair = (DocPagePair)u8.x_2.k0(currentPage, currentState.getPages());
         if (pair == null) {
            return unit;
         } else {
            // One-entry map from the view model's file to the value that a3.b.A builds from the
            // pair.
            ArrayMap map = new ArrayMap<>();
            map.put(file, a3.b.A(pair));
            m3.e.P(LifecycleOwnerKt.getLifecycleScope(fragment), null, 0, new ShowExportSheetCoroutine(map, fragment, null), 3);
            return unit;
         }
      }
   }
}
