/*
 * Gives the captured count records to the CountContainerView held in a Ref when the job runs, and
 * does nothing if the Ref holds no view yet. create rebuilds the job with the same Ref and list,
 * and invoke runs that copy at once.
 */
package app.doc.export;

import androidx.compose.ui.node.Ref;

import app.widget.count.CountContainerView;

import java.util.List;

public final class SetCountRecsJob extends z8.h_2 implements f9.e {
   public final List $countRecs;
   public final Ref $ref;

   public SetCountRecsJob(Ref ref, List countRecs, x8.d_2 completion) {
      super(2, completion);
      this.$ref = ref;
      this.$countRecs = countRecs;
   }

   @Override
   public final x8.d_2 create(Object value, x8.d_2 completion) {
      return new SetCountRecsJob(this.$ref, this.$countRecs, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SetCountRecsJob)this.create((q9.c0_2)scope, (x8.d_2)completion)).invokeSuspend(t8.w_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      y8.a_2 suspended = y8.a_2.COROUTINE_SUSPENDED;
      n8.c0_2.U(result);
      // The Ref is read at run time, not when the job is built.
      CountContainerView view = (CountContainerView)this.$ref.getValue();
      if (view != null) {
         view.setCountRecs(this.$countRecs);
      }

      return t8.w_2.a;
   }
}
