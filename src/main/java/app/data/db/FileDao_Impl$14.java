/*
 * Inserts DocPageExtra rows into doc_page_extra. bind fills the seven placeholders in the column
 * order of createQuery, and only ocrText may be bound as NULL. No converters are needed, so this
 * adapter keeps no DAO reference.
 */
package app.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPageExtra;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$14 extends EntityInsertionAdapter {
    public FileDao_Impl$14(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DocPageExtra docPageExtra = (DocPageExtra) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(docPageExtra, "entity");
        // The query has no nullif, so the id is stored exactly as given, including 0.
        supportSQLiteStatement.bindLong(1, docPageExtra.id);
        // The linked record ids are bound as plain longs, and each one is written even when it is
        // 0.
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
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "INSERT INTO `doc_page_extra` (`id`,`img_proc_id`,`ocr_id`,`excel_id`,`count_id`,`measure_id`,`ocr_text`) VALUES (?,?,?,?,?,?,?)";
    }
}
