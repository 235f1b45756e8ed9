/*
 * Resumes RecognizeController.recognizeFirstImage, passing null for its three object arguments,
 * false for the flag and itself as continuation. A COROUTINE_SUSPENDED return is handed back
 * unchanged; any other value is wrapped in a new Result.
 */
package app.update;

import app.coroutines.CoroutineSingletons;
import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;
import app.core.Result;

public final class OcrFinishContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RecognizeController recognizer;

    public OcrFinishContinuation(RecognizeController recognizer, Continuation completion) {
        super(completion);
        this.recognizer = recognizer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object obj = this.recognizer.recognizeFirstImage(null, null, null, false, this);
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : new Result(obj);
    }
}
