/*
 * Resumption record for FileRepository.renameFile, carrying three FileNode slots nn, na and nb;
 * resuming stores results, sets the label's sign bit and calls renameFile with two nulls and
 * itself.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;
import app.data.dao.FileNode;

public final class SyncContinuation extends app.coroutines.base.Continuation {
    public int label;
    public FileNode nn;
    public FileNode na;
    public FileNode nb;
    public final FileRepository repository;
    public Object results;

    public SyncContinuation(FileRepository fileRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = fileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        Object renameFile = this.repository.renameFile(null, null, this);
        // A suspended marker goes up bare; anything else is wrapped in a Result.
        return renameFile == CoroutineSingletons.COROUTINE_SUSPENDED ? renameFile : new Result(renameFile);
    }
}
