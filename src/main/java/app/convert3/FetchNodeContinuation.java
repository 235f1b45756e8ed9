/*
 * Continuation for FileRepository.fetchNode that keeps a time and a FileNode across suspension and
 * resumes the call when the awaited value arrives.
 */
package app.convert3;

import app.core.Result;
import app.data.dao.FileNode;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchNodeContinuation extends ContinuationImpl
{
    public long time;
    public FileNode node;
    public Object result;
    public int label;
    public final FileRepository repository;
    
    public FetchNodeContinuation(final FileRepository repository, final Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit marks this continuation as resuming, per the Kotlin coroutine convention.
        this.label |= Integer.MIN_VALUE;
        final Object value = this.repository.fetchNode(0L, null, (Continuation)this);
        // The suspension marker is passed straight up. Any other value is the finished outcome and
        // is boxed in Result before it returns to the resumer.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return new Result(value);
    }
}
