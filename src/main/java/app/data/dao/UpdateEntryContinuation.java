package app.data.dao;

import android.database.Cursor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Transaction body of FileDaoImpl.insertFile: inserts the node, gives it its new id and stores its
 * path, the parent's path followed by "/" and the id.
 */
public final class UpdateEntryContinuation implements Function1<Continuation<? super Unit>, Object> {
    public final FileDaoImpl dao;
    public final FileNode file;

    public UpdateEntryContinuation(FileDaoImpl dao, FileNode file, Continuation<?> completion) {
        this.dao = dao;
        this.file = file;
    }

    @Override
    public Object invoke(Continuation<? super Unit> continuation) {
        FileNode file = this.file;
        file.id = this.dao.fileInsertAdapter.insertAndReturnId(file);
        String parentPath = "";
        Cursor cursor = this.dao.database.query("SELECT `path` FROM file_tree WHERE `id`=?", new Object[]{file.parentId});
        try {
            if (cursor.moveToFirst()) {
                parentPath = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        file.path = this.dao.joinPath(file.id, parentPath);
        this.dao.fileUpdateAdapter.handle(file);
        return Unit.INSTANCE;
    }
}
