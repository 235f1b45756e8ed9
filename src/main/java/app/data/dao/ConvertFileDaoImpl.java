/*
 * Room-backed data access for convert_file rows: lookups by key, by owner and by unfinished
 * status, plus insert, delete and update. Each read follows the same steps. It acquires a pooled
 * RoomSQLiteQuery, binds its arguments and creates a fresh cancellation signal. It then passes the
 * statement to CoroutinesRoom.execute, which runs a query callable built from this DAO and that
 * statement. Each write passes execute a task built from this DAO and the entity, with the
 * transaction flag set. The converters and the three adapters are created once in the constructor
 * from the same database.
 */
package app.data.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.db.AppDB_Impl;
import app.data.db.ConvertFileDao_Impl$1;
import app.data.db.ConvertFileDao_Impl$2;
import app.data.db.ConvertFileDao_Impl$3;

public final class ConvertFileDaoImpl implements ConvertFileDao {

    public static final int DATA_LEVEL = 0;

    public final Converters converters;

    public final RoomDatabase database;

    public final ConvertFileDao_Impl$1 insertAdapter;

    public final ConvertFileDao_Impl$2 deleteAdapter;

    public final ConvertFileDao_Impl$3 updateAdapter;

    /**
     * Rejects a null database up front. The converters and database fields are assigned before the
     * adapters are built, and the insert and update adapters receive this DAO, so those fields are
     * already set when the adapters get it.
     */
    public ConvertFileDaoImpl(final AppDB_Impl __db) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(__db, "__db");
        this.converters = new Converters();
        this.database = __db;
        this.insertAdapter = new ConvertFileDao_Impl$1(__db, this);
        this.deleteAdapter = new ConvertFileDao_Impl$2(__db);
        this.updateAdapter = new ConvertFileDao_Impl$3(__db, this);
    }

    public final Object findConvertFile(final String key, kotlin.coroutines.Continuation $completion) {
        String _localSql = "SELECT * FROM convert_file WHERE `key`=?";
        final int _argCount = 1;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire(_localSql, _argCount);
        int _argIndex = 1;
        // SQLite parameters are numbered from 1, so the single key goes to index 1. Passing false
        // to execute runs the read outside a transaction, and the cancellation signal lets the
        // query stop if the calling coroutine is cancelled.
        _statement.bindString(_argIndex, key);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new ProcessTaskQuery(this, _statement), $completion);
    }

    @Override
    public Object delete(ConvertFile entity, kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
        // Passing true runs the delete inside a transaction. If execute suspends, the
        // COROUTINE_SUSPENDED marker must be returned unchanged so the caller resumes later; any
        // finished result is replaced by Unit.
        Object result = CoroutinesRoom.Companion.execute(this.database, true, new DeleteConvertFileTask(this, entity), $completion);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object insert(ConvertFile entity, kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
        // Same suspend-or-Unit handling as delete, with InsertConvertFileTask doing the write.
        Object result = CoroutinesRoom.Companion.execute(this.database, true, new InsertConvertFileTask(this, entity), $completion);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object update(ConvertFile entity, kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
        // The update goes through ProcessTaskHandleTask; the cast only widens the continuation
        // type for execute.
        Object result = CoroutinesRoom.Companion.execute(this.database, true, new ProcessTaskHandleTask(this, entity), (kotlin.coroutines.Continuation) $completion);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }


    @Override
    public Object getByOwner(final String owner, kotlin.coroutines.Continuation $completion) {
        // Ordered by createTime descending, so when one owner has two rows, the later one comes
        // first.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire("SELECT * FROM convert_file WHERE `owner`=? ORDER BY `createTime` DESC", 1);
        _statement.bindString(1, owner);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new ProcessTaskListQuery(this, _statement), $completion);
    }

    /** Conversions not yet done (status 600 is done), newest first. */
    @Override
    public Object getUnfinished(kotlin.coroutines.Continuation $completion) {
        // No arguments are bound, so the statement is acquired with a count of 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire("SELECT * FROM convert_file WHERE `status`!=600 ORDER BY `createTime` DESC", 0);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new ProcessTaskIndexListQuery(this, _statement), $completion);
    }
}
