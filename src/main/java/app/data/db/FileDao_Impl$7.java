/*
 * Updates the excel path of a doc_page_excel row, chosen by id, with OR ABORT conflict handling.
 */
package app.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPageExcel;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$7 extends EntityDeletionOrUpdateAdapter {
    public FileDao_Impl$7(AppDB_Impl appDB_Impl) {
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
        // Positions 1 and 3 share the local id. For example, id 5 yields SET id = 5 … WHERE id =
        // 5, so the key stays the same.
        supportSQLiteStatement.bindLong(3, id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE OR ABORT `doc_page_excel` SET `id` = ?,`excel_path` = ? WHERE `id` = ?";
    }
}
