/*
 * Sets a view fully opaque or fully transparent and reports the new visibility only when the alpha
 * actually changed. The view is read from a Ref at run time, so a job run before the Ref holds a
 * view does nothing. create copies the captured view, flag and callback into a fresh job, and
 * invoke runs that copy's invokeSuspend at once.
 */
package app.doc.export;

import android.view.View;

import androidx.compose.ui.node.Ref;

public final class AlphaAnimateJob extends z8.h_2 implements f9.e {
   public final boolean $visible;
   public final Ref $view;
   public final f9.c_2 $visibleState;

   public AlphaAnimateJob(Ref view, boolean visible, f9.c_2 visibleState, x8.d_2 completion) {
      super(2, completion);
      this.$view = view;
      this.$visible = visible;
      this.$visibleState = visibleState;
   }

   @Override
   public final x8.d_2 create(Object value, x8.d_2 completion) {
      return new AlphaAnimateJob(this.$view, this.$visible, this.$visibleState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((AlphaAnimateJob)this.create((q9.c0_2)scope, (x8.d_2)completion)).invokeSuspend(t8.w_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      y8.a_2 suspended = y8.a_2.COROUTINE_SUSPENDED;
      n8.c0_2.U(result);
      Ref viewRef = this.$view;
      f9.c_2 callback = this.$visibleState;
      View view = DocPageImagePager.getView(viewRef);
      if (view != null) {
         float oldAlpha = view.getAlpha();
         float newAlpha;
         if (this.$visible) {
            newAlpha = 1.0F;
         } else {
            newAlpha = 0.0F;
         }

         // Example: an alpha of 0.4 with $visible true becomes 1.0 and true is reported, but if
         // the alpha starts at 1.0 nothing is reported.
         view.setAlpha(newAlpha);
         // report only when the alpha actually changed
         if (oldAlpha == view.getAlpha()) {
            return t8.w_2.a;
         }

         Boolean visible;
         if (view.getAlpha() == 0.0F) {
            visible = false;
         } else {
            visible = true;
         }

         callback.invoke(visible);
      }

      return t8.w_2.a;
   }
}
