/*
 * Resumes ImageFileReader.readImageFile with null for both object arguments and itself as
 * continuation, after storing the incoming value and setting label's sign bit. COROUTINE_SUSPENDED
 * is returned unchanged, and any other value is wrapped in a new Result.
 */
package app.update;

import app.coroutines.CoroutineSingletons;
import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;
import app.core.Result;

public final class OcrUploadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ImageFileReader reader;

    public OcrUploadContinuation(ImageFileReader reader, Continuation completion) {
        super(completion);
        this.reader = reader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object obj = this.reader.readImageFile(null, null, this);
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : new Result(obj);
    }
}
