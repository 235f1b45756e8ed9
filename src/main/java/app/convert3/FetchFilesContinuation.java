/*
 * Holds the suspended state of FileRepository.fetchFiles as a Kotlin coroutine continuation. Its
 * public fields, including an iterator, keep values across suspensions. When the awaited result
 * arrives, invokeSuspend re-enters fetchFiles with this object.
 */
package app.convert3;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchFilesContinuation extends ContinuationImpl
{
    public FileRepository self;
    public Object target;
    public Iterator iterator;
    public Object item;
    public Object element;
    public Object value;
    public long time;
    public Object result;
    public int label;
    public final FileRepository repository;
    
    public FetchFilesContinuation(final FileRepository repository, final Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit follows the Kotlin convention that tells the re-entered method this
        // continuation is resuming rather than starting a new call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchFiles(null, 0L, (Continuation)this);
    }
}
