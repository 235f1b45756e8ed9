/*
 * Continuation for ThumbnailLoader.loadThumbnail that holds the loader, a ScanDocument and a
 * ScanPageInfo across suspension. On resume it stores the result, sets the sign bit of label to
 * mark the resume and re-enters loadThumbnail with itself.
 */
package app.image3;

import app.helper.scan.ScanDocument;
import app.helper.scan.ScanPageInfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl
{
    public ThumbnailLoader self;
    public ScanDocument document;
    public ScanPageInfo pageInfo;
    public Object result;
    public int label;
    public final ThumbnailLoader loader;
    
    public RetryContinuation(final ThumbnailLoader loader, final Continuation continuation) {
        super(continuation);
        this.loader = loader;
    }
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.loader.loadThumbnail(0, (Continuation)this);
    }
}
