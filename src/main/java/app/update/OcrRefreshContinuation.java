/*
 * Saves a loader and the OcrItem in progress across a suspension of FolderTreeLoader.drainQueue;
 * when resumed it stores the value, sets label's high bit and calls the static drainQueue with the
 * loader, null and itself.
 */
package app.update;

import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;

// Continuation for drainQueue.
public final class OcrRefreshContinuation extends ContinuationImpl {
    public FolderTreeLoader savedLoader;
    public OcrItem item;
    public Object result;
    public int label;
    public final FolderTreeLoader loader;

    public OcrRefreshContinuation(FolderTreeLoader loader, Continuation continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FolderTreeLoader.drainQueue(this.loader, null, this);
    }
}
