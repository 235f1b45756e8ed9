/*
 * Holds resetQuery's saved iterator and page pair, the result and the label. invokeSuspend stores
 * the result, sets label's top bit and calls DocPageViewModel.resetQuery again with itself.
 */
package app.doc.export;

import app.ui.doc.page.DocPageViewModel;

import java.util.Iterator;

public final class PagePairContinuation extends z8.c_2 {
   public Iterator L$0;
   public DocPagePair L$1;
   public Object result;
   public int label;
   public final DocPageViewModel this$0;

   public PagePairContinuation(DocPageViewModel model, x8.d_2 completion) {
      super(completion);
      this.this$0 = model;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.resetQuery(this);
   }
}
