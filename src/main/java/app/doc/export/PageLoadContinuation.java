/*
 * Holds applyQuery's saved values (a string, an iterator and a page pair), the result and the
 * label. invokeSuspend stores the result, sets label's top bit and calls
 * DocPageViewModel.applyQuery again with a null query and itself.
 */
package app.doc.export;

import app.ui.doc.page.DocPageViewModel;

import java.util.Iterator;

public final class PageLoadContinuation extends z8.c_2 {
   public String L$0;
   public Iterator L$1;
   public DocPagePair L$2;
   public Object result;
   public int label;
   public final DocPageViewModel this$0;

   public PageLoadContinuation(DocPageViewModel model, x8.d_2 completion) {
      super(completion);
      this.this$0 = model;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.applyQuery((String)null, this);
   }
}
