/*
 * Puts the bitmap from a Compose state into the CountContainerView held in a Ref. Both are read
 * when the job runs: a null bitmap returns before the Ref is read, and an empty Ref makes the job
 * do nothing. create rebuilds the job with the same Ref and state, and invoke runs that copy at
 * once.
 */
package app.doc.export;

import androidx.compose.runtime.State;
import androidx.compose.ui.node.Ref;

import app.image.BitmapWrapper;
import app.widget.count.CountContainerView;

public final class SetImageJob extends z8.h_2 implements f9.e {
   public final Ref $ref;
   public final State $state;

   public SetImageJob(Ref ref, State state, x8.d_2 completion) {
      super(2, completion);
      this.$ref = ref;
      this.$state = state;
   }

   @Override
   public final x8.d_2 create(Object value, x8.d_2 completion) {
      return new SetImageJob(this.$ref, this.$state, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SetImageJob)this.create((q9.c0_2)scope, (x8.d_2)completion)).invokeSuspend(t8.w_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      y8.a_2 suspended = y8.a_2.COROUTINE_SUSPENDED;
      n8.c0_2.U(result);
      BitmapWrapper bitmap = (BitmapWrapper)this.$state.getValue();
      if (bitmap == null) {
         return t8.w_2.a;
      } else {
         CountContainerView view = (CountContainerView)this.$ref.getValue();
         if (view != null) {
            view.setImage(bitmap);
         }

         return t8.w_2.a;
      }
   }
}
