/*
 * Holds loadPages' saved values (the view model, an object, an iterator, a DocPage, a long and
 * three ints), the result and the label. invokeSuspend stores the result, sets label's top bit
 * while keeping the rest, and calls loadPages again with 0L and itself.
 */
package app.doc.export;

import app.data.dao.DocPage;
import app.ui.doc.page.DocPageViewModel;

import java.util.Iterator;

public final class PageRenderContinuation extends z8.c_2 {
   public DocPageViewModel L$0;
   public Object L$1;
   public Iterator L$2;
   public DocPage L$3;
   public long J$0;
   public int I$0;
   public int I$1;
   public int I$2;
   public Object result;
   public int label;
   public final DocPageViewModel this$0;

   public PageRenderContinuation(DocPageViewModel model, x8.d_2 completion) {
      super(completion);
      this.this$0 = model;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.loadPages(0L, this);
   }
}
