/*
 * Hands the pages array to the tag DAO's relationUpsert inside a single database transaction,
 * returning Unit so it can run as a Callable.
 */
package app.data.dao;

import java.util.concurrent.Callable;

public final class PageUpsertTask implements Callable<Object> {
    public PageUpsertTask(TagDaoImpl pageDaoImpl, TagXFile[] tagXFiles) {
        this.pageDaos = pageDaoImpl;
        this.pages = tagXFiles;
    }

    public final TagDaoImpl pageDaos;

    public final TagXFile[] pages;

    public void upsertAll() {
        TagDaoImpl pageDaoImpl = this.pageDaos;

        pageDaoImpl.database.beginTransaction();

        try {
            // A throw here skips setTransactionSuccessful, so endTransaction in the finally rolls
            // back the upsert.
            pageDaoImpl.relationUpsert.upsert(this.pages);
            pageDaoImpl.database.setTransactionSuccessful();
        } finally {
            pageDaoImpl.database.endTransaction();
        }
    }

    @Override
    public final Object call() {
        upsertAll();
        return kotlin.Unit.INSTANCE;
    }
}
