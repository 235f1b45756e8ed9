/*
 * Updates the excel path of a doc_page_excel row, selecting the row by the entity's id.
 */
package app.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPageExcel;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$19 extends EntityDeletionOrUpdateAdapter {
    public FileDao_Impl$19(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DocPageExcel docPageExcel = (DocPageExcel) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(docPageExcel, "entity");
        long id = docPageExcel.id;
        supportSQLiteStatement.bindLong(1, id);
        supportSQLiteStatement.bindString(2, docPageExcel.excelPath);
        // The third parameter is the WHERE id. Positions 1 and 3 share one id value: for example,
        // id 7 sets id to 7 where id is 7, leaving the key unchanged.
        supportSQLiteStatement.bindLong(3, id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE `doc_page_excel` SET `id` = ?,`excel_path` = ? WHERE `id` = ?";
    }
}
