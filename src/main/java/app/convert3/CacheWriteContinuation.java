/*
 * Resumption record for FileRepository.createDocument. It keeps the fields that call works with,
 * and when resumed it feeds itself back into that call and passes the answer on.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;
import app.data.dao.FileNode;

public final class CacheWriteContinuation extends app.coroutines.base.Continuation {
    public Object cache;
    public String name;
    public int label;
    public long parentId;
    public FileNode nn;
    public int type;
    public final FileRepository repository;
    public Object result;

    public CacheWriteContinuation(FileRepository fileRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = fileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the low bits intact, so label 1 becomes 0x80000001 before the
        // call.
        this.label |= Integer.MIN_VALUE;
        Object createDocument = this.repository.createDocument(null, 0L, 0, null, this);
        return createDocument == CoroutineSingletons.COROUTINE_SUSPENDED ? createDocument : new Result(createDocument);
    }
}
