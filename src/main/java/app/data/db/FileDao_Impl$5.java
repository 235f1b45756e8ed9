/*
 * Updates a doc_page_extra row by id with OR ABORT, so a constraint violation fails the statement
 * with an error. bind writes the seven SET values, then binds the id once more for the WHERE
 * clause. Only ocrText may be NULL.
 */
package app.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPageExtra;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$5 extends EntityDeletionOrUpdateAdapter {
    public FileDao_Impl$5(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DocPageExtra docPageExtra = (DocPageExtra) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(docPageExtra, "entity");
        // One local id feeds positions 1 and 8, so the key is left as it was.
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
        // If no row has this id, nothing is updated.
        supportSQLiteStatement.bindLong(8, id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE OR ABORT `doc_page_extra` SET `id` = ?,`img_proc_id` = ?,`ocr_id` = ?,`excel_id` = ?,`count_id` = ?,`measure_id` = ?,`ocr_text` = ? WHERE `id` = ?";
    }
}
