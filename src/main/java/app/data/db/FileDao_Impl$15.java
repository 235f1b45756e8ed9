/*
 * Rewrites a doc_page_extra row identified by the entity's id. Positions 1 to 7 follow the SET
 * list, and position 8 repeats the id for the WHERE clause. The id is read once into a local so
 * that both positions get the same value.
 */
package app.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPageExtra;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$15 extends EntityDeletionOrUpdateAdapter {
    public FileDao_Impl$15(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DocPageExtra docPageExtra = (DocPageExtra) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(docPageExtra, "entity");
        long id = docPageExtra.id;
        supportSQLiteStatement.bindLong(1, id);
        supportSQLiteStatement.bindLong(2, docPageExtra.imgProcId);
        supportSQLiteStatement.bindLong(3, docPageExtra.ocrId);
        supportSQLiteStatement.bindLong(4, docPageExtra.excelId);
        supportSQLiteStatement.bindLong(5, docPageExtra.countId);
        supportSQLiteStatement.bindLong(6, docPageExtra.measureId);
        String ocrText = docPageExtra.ocrText;
        if (ocrText == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, ocrText);
        }
        // This is the WHERE id. With no matching row, the update touches nothing and the adapter
        // reports 0 rows.
        supportSQLiteStatement.bindLong(8, id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // No conflict clause here, unlike the OR ABORT update for the same table. Under SQLite's
        // default, both stop the statement on a constraint error.
        return "UPDATE `doc_page_extra` SET `id` = ?,`img_proc_id` = ?,`ocr_id` = ?,`excel_id` = ?,`count_id` = ?,`measure_id` = ?,`ocr_text` = ? WHERE `id` = ?";
    }
}
