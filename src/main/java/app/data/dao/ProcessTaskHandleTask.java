/*
 * Passes a single ConvertFile to the DAO's updateAdapter inside one transaction on its database,
 * wrapped as a Callable that returns Unit since no value comes back.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class ProcessTaskHandleTask implements Callable<Object> {
    public ProcessTaskHandleTask(ConvertFileDaoImpl convertFileDaoImpl, ConvertFile convertFile) {
        this.daos = convertFileDaoImpl;
        this.task = convertFile;
    }

    public final ConvertFileDaoImpl daos;

    public final ConvertFile task;

    public void handleTask() {
        ConvertFileDaoImpl convertFileDaoImpl = this.daos;
        RoomDatabase roomDatabase = convertFileDaoImpl.database;
        RoomDatabase roomDatabase2 = convertFileDaoImpl.database;
        // Both locals hold the same database; if handle throws, setTransactionSuccessful is
        // skipped and endTransaction in the finally rolls the change back.
        roomDatabase.beginTransaction();

        try {
            convertFileDaoImpl.updateAdapter.handle(this.task);
            roomDatabase2.setTransactionSuccessful();
        } finally {
            roomDatabase2.endTransaction();
        }
    }

    @Override
    public final Object call() {
        handleTask();
        return kotlin.Unit.INSTANCE;
    }
}
