/*
 * Pushes the bitmap held in a Compose state into the tile image view held by a Ref, through
 * TileImageView.applyImage. Both are read when the job runs, so it uses the latest bitmap and does
 * nothing if either is still null. create rebuilds the job with the same state and Ref, and invoke
 * runs the new copy at once.
 */
package app.doc.export;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.node.Ref;

import app.image.BitmapWrapper;
import app.image.TileImageView;

public final class ApplyBitmapJob extends z8.h_2 implements f9.e {
   public final Ref $view;
   public final MutableState state;

   public ApplyBitmapJob(MutableState state, Ref view, x8.d_2 completion) {
      super(2, completion);
      this.state = state;
      this.$view = view;
   }

   @Override
   public final x8.d_2 create(Object value, x8.d_2 completion) {
      return new ApplyBitmapJob(this.state, this.$view, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ApplyBitmapJob)this.create((q9.c0_2)scope, (x8.d_2)completion)).invokeSuspend(t8.w_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      y8.a_2 suspended = y8.a_2.COROUTINE_SUSPENDED;
      n8.c0_2.U(result);
      BitmapWrapper bitmap = (BitmapWrapper)this.state.getValue();
      if (bitmap != null) {
         TileImageView view = DocPageImagePager.getView(this.$view);
         if (view != null) {
            TileImageView.applyImage(view, bitmap);
         }
      }

      return t8.w_2.a;
   }
}
