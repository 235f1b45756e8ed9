/*
 * Callable that applies the TagDaoImpl's deleteAdapter.handleMultiple to all given tags inside one
 * Room transaction, and returns Unit to the coroutine caller.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class HandleTagsTransaction implements Callable<Object> {
    public final Tag[] tags;

    public final TagDaoImpl tagDao;

    public HandleTagsTransaction(final TagDaoImpl tagDao, final Tag[] tags) {
        super();
        this.tagDao = tagDao;
        this.tags = tags;
    }

    public void handleInTransaction() {
        final TagDaoImpl tagDao = this.tagDao;
        final RoomDatabase database = tagDao.database;
        // If handleMultiple throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back. The tags are therefore handled either all together or not at all.
        database.beginTransaction();
        try {
            tagDao.deleteAdapter.handleMultiple(this.tags);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public Object call() {
        handleInTransaction();
        return Unit.INSTANCE;
    }
}
