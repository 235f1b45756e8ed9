/*
 * Resumption record for the suspending DocViewModel.renameDoc: on resume it keeps the result and
 * re-enters renameDoc with null and itself as the continuation.
 */
package app.ui.doc2;

import app.coroutines.cont.Continuation;
import app.ui.doc.DocViewModel;

public final class DocLoadContinuation extends app.coroutines.base.Continuation {
    public Object result;
    public int label;
    public final DocViewModel model;

    public DocLoadContinuation(DocViewModel model, Continuation continuation) {
        super(continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        // Returns whatever renameDoc returns, passing it back up the resume chain.
        return this.model.renameDoc(null, this);
    }
}
