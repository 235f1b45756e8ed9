/*
 * Resumption record for the suspending DocViewModel.applySearch. On resume it stores the result,
 * marks label and calls applySearch again with null and itself.
 */
package app.ui.doc2;

import app.coroutines.cont.Continuation;
import app.doc.export.DocPagePair;
import app.ui.doc.DocViewModel;

import java.util.Iterator;

public final class DocAccessContinuation extends app.coroutines.base.Continuation {
    public String key;
    public Iterator iterator;
    public DocPagePair page;
    public Object result;
    public int label;
    public final DocViewModel model;

    public DocAccessContinuation(DocViewModel model, Continuation continuation) {
        super(continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the re-entered applySearch that this is a resume.
        this.label |= Integer.MIN_VALUE;
        return this.model.applySearch(null, this);
    }
}
