/*
 * Resumption record for FileRepository.deleteFileTree, carrying cache, parentId and a file list;
 * when resumed it sets the label's sign bit and re-enters deleteFileTree.
 */
package app.convert3;

import java.util.List;

public final class LoadListContinuation extends app.coroutines.base.Continuation {
    public Object cache;
    public long parentId;
    public List files;
    public int label;
    public final FileRepository repository;
    public Object results;

    public LoadListContinuation(FileRepository fileRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = fileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        // Whatever deleteFileTree returns, the suspended marker included, is passed up without a
        // Result wrapper.
        return this.repository.deleteFileTree(null, 0L, this);
    }
}
