/*
 * Resumption record for FileRepository.insertDocPage that carries a DocPage; resuming keeps the
 * value in results, sets the label's sign bit and calls insertDocPage with zeros, null and itself.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;
import app.data.dao.DocPage;

public final class QueryContinuation extends app.coroutines.base.Continuation {
    public int label;
    public DocPage page;
    public final FileRepository repository;
    public Object results;

    public QueryContinuation(FileRepository fileRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = fileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        Object insertDocPage = this.repository.insertDocPage(0, 0L, null, this);
        // Only a non-suspended answer is wrapped in a Result.
        return insertDocPage == CoroutineSingletons.COROUTINE_SUSPENDED ? insertDocPage : new Result(insertDocPage);
    }
}
