/*
 * Inserts DocPageExcel entities into doc_page_excel, binding only the id and the excel path.
 */
package app.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPageExcel;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$18 extends EntityInsertionAdapter {
    public FileDao_Impl$18(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DocPageExcel docPageExcel = (DocPageExcel) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(docPageExcel, "entity");
        supportSQLiteStatement.bindLong(1, docPageExcel.id);
        // There is no null branch here: the path is always bound with bindString.
        supportSQLiteStatement.bindString(2, docPageExcel.excelPath);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif sends an id of 0 as NULL, so a new entity does not insert the key 0.
        return "INSERT INTO `doc_page_excel` (`id`,`excel_path`) VALUES (nullif(?, 0),?)";
    }
}
