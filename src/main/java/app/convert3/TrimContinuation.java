/*
 * Resumption record for ConvertRepositoryImpl.findByKey; resuming stores results, sets the label's
 * sign bit and re-enters findByKey with null and this object.
 */
package app.convert3;

public final class TrimContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final ConvertRepositoryImpl repository;
    public Object results;

    public TrimContinuation(ConvertRepositoryImpl convertRepositoryImpl, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = convertRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        // The answer is returned as is, with no Result wrapper.
        return this.repository.findByKey(null, this);
    }
}
