/*
 * Passes the ocrPages array to the DAO's nodeUpsertAdapter inside one database transaction and
 * returns Unit, so it can be used wherever a Callable is needed.
 */
package app.data.dao;

import java.util.concurrent.Callable;

public final class PageOcrUpsertTask implements Callable<Object> {
    public PageOcrUpsertTask(FileDaoImpl fileDaoImpl, DocPageExtra[] docPageExtraArr) {
        this.daos = fileDaoImpl;
        this.ocrPages = docPageExtraArr;
    }

    public final FileDaoImpl daos;

    public final DocPageExtra[] ocrPages;

    public void upsertAll() {
        FileDaoImpl fileDaoImpl = this.daos;

        fileDaoImpl.database.beginTransaction();
        try {
            // If upsert throws, the transaction is never marked successful and endTransaction
            // rolls it back.
            fileDaoImpl.nodeUpsertAdapter.upsert(this.ocrPages);
            fileDaoImpl.database.setTransactionSuccessful();
        } finally {
            fileDaoImpl.database.endTransaction();
        }
    }

    @Override
    public final Object call() {
        upsertAll();
        return kotlin.Unit.INSTANCE;
    }
}
