/*
 * Holds resumption state for FolderTreeLoader.findFolder: on resume it stores the result, sets the
 * sign bit of label and calls findFolder again with folder id 0 and itself as continuation.
 */
package app.update;

import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;

public final class OcrCacheContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FolderTreeLoader loader;

    public OcrCacheContinuation(FolderTreeLoader loader, Continuation completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.loader.findFolder(0L, this);
    }
}
