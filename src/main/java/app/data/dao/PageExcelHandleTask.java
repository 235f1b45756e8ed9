/*
 * Runs one transaction on the DAO's database that passes the whole excelPages array to its
 * fileReplaceAdapter, exposed as a Callable that yields Unit because no value comes back.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class PageExcelHandleTask implements Callable<Object> {
    public PageExcelHandleTask(FileDaoImpl fileDaoImpl, DocPage[] docPageArr) {
        this.daos = fileDaoImpl;
        this.excelPages = docPageArr;
    }

    public final FileDaoImpl daos;

    public final DocPage[] excelPages;

    public void handleAll() {
        FileDaoImpl fileDaoImpl = this.daos;
        RoomDatabase roomDatabase = fileDaoImpl.database;
        RoomDatabase roomDatabase2 = fileDaoImpl.database;
        // Both locals are the same database; if handleMultiple throws, the transaction is never
        // marked successful and the finally's endTransaction rolls it back.
        roomDatabase.beginTransaction();

        try {
            fileDaoImpl.fileReplaceAdapter.handleMultiple(this.excelPages);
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
