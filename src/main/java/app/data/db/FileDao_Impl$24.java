/*
 * Inserts DocPageCountRec entities into doc_page_count_rec, binding twelve values per entity in
 * the column order of createQuery. Every field is bound directly, with no converters and no null
 * branches, so this adapter takes only the database.
 */
package app.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPageCountRec;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$24 extends EntityInsertionAdapter {
    public FileDao_Impl$24(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DocPageCountRec docPageCountRec = (DocPageCountRec) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(docPageCountRec, "entity");
        supportSQLiteStatement.bindLong(1, docPageCountRec.id);
        // count_id ties the record to its count, and the count_id delete statement removes records
        // by matching this value.
        supportSQLiteStatement.bindLong(2, docPageCountRec.countId);
        supportSQLiteStatement.bindString(3, docPageCountRec.cls);
        supportSQLiteStatement.bindDouble(4, docPageCountRec.score);
        supportSQLiteStatement.bindDouble(5, docPageCountRec.confidence);
        supportSQLiteStatement.bindLong(6, docPageCountRec.imgWidth);
        supportSQLiteStatement.bindLong(7, docPageCountRec.imgHeight);
        // The four edges are bound as doubles in left, top, right, bottom order. Swapping two of
        // these binds would swap the stored edges.
        supportSQLiteStatement.bindDouble(8, docPageCountRec.left);
        supportSQLiteStatement.bindDouble(9, docPageCountRec.top);
        supportSQLiteStatement.bindDouble(10, docPageCountRec.right);
        supportSQLiteStatement.bindDouble(11, docPageCountRec.bottom);
        // byUser is stored as 1 for true and 0 for false.
        supportSQLiteStatement.bindLong(12, docPageCountRec.byUser ? 1L : 0L);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif maps an id of 0 to NULL, so a new record is not written under the key 0.
        return "INSERT INTO `doc_page_count_rec` (`id`,`count_id`,`cls`,`score`,`confidence`,`img_width`,`img_height`,`left`,`top`,`right`,`bottom`,`byUser`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }
}
