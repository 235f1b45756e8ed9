/*
 * Continuation for FileRepository.fetchPage whose fields carry a page, a time and an index across
 * suspension. Once resumed, invokeSuspend re-enters fetchPage with itself.
 */
package app.convert3;

import app.data.dao.DocPage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchPageContinuation extends ContinuationImpl
{
    public Object target;
    public DocPage page;
    public long time;
    public int index;
    public Object result;
    public int label;
    public final FileRepository repository;
    
    public FetchPageContinuation(final FileRepository repository, final Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Marks the resume with the sign bit, as Kotlin coroutine state machines expect.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchPage(null, null, 0L, 0, (Continuation)this);
    }
}
