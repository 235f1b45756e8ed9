package app.data.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Transaction body of FileDaoImpl.insertAllFiles: every caller passes nodes to drop, so each node
 * is deleted together with every node under its path (pages and tag links go by cascade).
 */
public final class CopyEntriesContinuation implements Function1<Continuation<? super Unit>, Object> {
    public final FileDaoImpl dao;
    public final FileNode[] files;

    public CopyEntriesContinuation(FileDaoImpl dao, FileNode[] files, Continuation<?> completion) {
        this.dao = dao;
        this.files = files;
    }

    @Override
    public Object invoke(Continuation<? super Unit> continuation) {
        for (FileNode file : this.files) {
            new DeleteByKeyTask(this.dao, file.path).call();
        }
        return Unit.INSTANCE;
    }
}
