/*
 * Resumption record for ConvertRepositoryImpl.countByOwner; resuming stores results, sets the
 * label's sign bit and re-enters countByOwner with null and this object.
 */
package app.convert3;

public final class PublishContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final ConvertRepositoryImpl repository;
    public Object results;

    public PublishContinuation(ConvertRepositoryImpl convertRepositoryImpl, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = convertRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        // The answer is returned raw and is never wrapped in a Result.
        return this.repository.countByOwner(null, this);
    }
}
