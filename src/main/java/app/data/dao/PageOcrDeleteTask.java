/*
 * Deletes every doc_page_ocr row whose id is listed in the ids array, with one parameterized
 * DELETE run inside a transaction on the DAO's database.
 */
package app.data.dao;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class PageOcrDeleteTask implements Callable<Object> {
    public PageOcrDeleteTask(long[] jArr, FileDaoImpl fileDaoImpl) {
        this.ids = jArr;
        this.daos = fileDaoImpl;
    }

    public final FileDaoImpl daos;

    public final long[] ids;

    @Override
    public final Object call() {
        deleteAll();
        return kotlin.Unit.INSTANCE;
    }

    public void deleteAll() {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM `doc_page_ocr` WHERE `id` IN (");
        // The statement gets as many placeholders as there are ids: {7, 11} makes the clause IN
        // (?,?).
        StringUtil.appendPlaceholders(newStringBuilder, this.ids.length);
        newStringBuilder.append(")");
        String sb = newStringBuilder.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sb, "toString(...)");
        FileDaoImpl fileDaoImpl = this.daos;
        SupportSQLiteStatement compileStatement = fileDaoImpl.database.compileStatement(sb);

        // Parameters are bound from index 1 because SQLite counts them from 1, so 7 goes to
        // position 1 and 11 to position 2.
        int i = 1;
        for (long j : this.ids) {
            compileStatement.bindLong(i, j);
            i++;
        }

        // The transaction covers only the execute step; the statement is already compiled and
        // bound, and the number of rows deleted is not returned.
        fileDaoImpl.database.beginTransaction();

        try {
            compileStatement.executeUpdateDelete();
            fileDaoImpl.database.setTransactionSuccessful();
        } finally {
            fileDaoImpl.database.endTransaction();
        }
    }
}
