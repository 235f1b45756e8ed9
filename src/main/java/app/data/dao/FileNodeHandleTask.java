/*
 * Runs one transaction on the DAO's database that hands the whole nodes array to its
 * fileUpdateAdapter, wrapped as a Callable that returns Unit because the work has no value to give
 * back.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class FileNodeHandleTask implements Callable<Object> {
    public FileNodeHandleTask(FileDaoImpl fileDaoImpl, FileNode[] fileNodeArr) {
        this.daos = fileDaoImpl;
        this.nodes = fileNodeArr;
    }

    public final FileDaoImpl daos;

    public final FileNode[] nodes;

    public void handleAll() {
        FileDaoImpl fileDaoImpl = this.daos;
        RoomDatabase roomDatabase = fileDaoImpl.database;
        RoomDatabase roomDatabase2 = fileDaoImpl.database;
        // Both locals hold the same database; if handleMultiple throws, setTransactionSuccessful
        // is skipped and endTransaction in the finally rolls the work back.
        roomDatabase.beginTransaction();
        try {
            fileDaoImpl.fileUpdateAdapter.handleMultiple(this.nodes);
            roomDatabase2.setTransactionSuccessful();
        } finally {
            roomDatabase2.endTransaction();
        }
    }

    @Override
    public final Object call() {
        handleAll();
        return kotlin.Unit.INSTANCE;
    }
}
