/*
 * Holds loadAd's saved values, the result and the label. invokeSuspend stores the result, sets
 * label's top bit while keeping the rest (1 becomes 0x80000001), and calls loadAd again with a
 * null context and itself.
 */
package app.ads;

import android.content.Context;

import t9.m1_2;

public final class SplashLoadContinuation extends z8.c_2 {
   public AdLoader L$0;
   public Context L$1;
   public m1_2 L$2;
   public AdLoader L$3;
   public Object result;
   public int label;
   public final AdLoader this$0;

   public SplashLoadContinuation(AdLoader loader, x8.d_2 completion) {
      super(completion);
      this.this$0 = loader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.loadAd((Context)null, this);
   }
}
