/*
 * Holds updateDocument's saved list, page, time, iterator and other locals across suspensions;
 * resuming stores the result and calls updateDocument again with this object.
 */
package app.ui.scan2;

import app.ui.scan.ScanViewModel;

import continuations.Continuation;
import coroutines.ContinuationImpl;
import app.data.dao.DocPage;

import java.util.ArrayList;
import java.util.Iterator;

// Suspended state of ScanViewModel.updateDocument.
public final class UpdateDocumentContinuation extends ContinuationImpl {
    public ArrayList list;
    public DocPage page;
    public Object result;
    public final ScanViewModel model;
    public int label;
    public long time;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Iterator iterator;

    public UpdateDocumentContinuation(ScanViewModel model, Continuation continuation) {
        super(continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are passed as null on re-entry, not read from fields; label has
        // only its sign bit added first.
        return this.model.updateDocument(null, null, this);
    }
}
