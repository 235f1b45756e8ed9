/*
 * Updates a doc_page_count_rec row from a DocPageCountRec. The twelve SET values follow the insert
 * adapter's order, and the entity's id is bound once more as the thirteenth parameter for the
 * WHERE clause. Every column is rewritten, so the entity must hold all of the row's current
 * values.
 */
package app.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPageCountRec;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$25 extends EntityDeletionOrUpdateAdapter {
    public FileDao_Impl$25(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DocPageCountRec docPageCountRec = (DocPageCountRec) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(docPageCountRec, "entity");
        // Read once so that the SET id and the WHERE id match; this update never moves a record to
        // another key.
        long id = docPageCountRec.id;
        supportSQLiteStatement.bindLong(1, id);
        supportSQLiteStatement.bindLong(2, docPageCountRec.countId);
        supportSQLiteStatement.bindString(3, docPageCountRec.cls);
        supportSQLiteStatement.bindDouble(4, docPageCountRec.score);
        supportSQLiteStatement.bindDouble(5, docPageCountRec.confidence);
        supportSQLiteStatement.bindLong(6, docPageCountRec.imgWidth);
        supportSQLiteStatement.bindLong(7, docPageCountRec.imgHeight);
        supportSQLiteStatement.bindDouble(8, docPageCountRec.left);
        supportSQLiteStatement.bindDouble(9, docPageCountRec.top);
        supportSQLiteStatement.bindDouble(10, docPageCountRec.right);
        supportSQLiteStatement.bindDouble(11, docPageCountRec.bottom);
        // true becomes 1 and false becomes 0.
        supportSQLiteStatement.bindLong(12, docPageCountRec.byUser ? 1L : 0L);
        // The thirteenth parameter is the WHERE id. If no row matches, nothing changes.
        supportSQLiteStatement.bindLong(13, id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE `doc_page_count_rec` SET `id` = ?,`count_id` = ?,`cls` = ?,`score` = ?,`confidence` = ?,`img_width` = ?,`img_height` = ?,`left` = ?,`top` = ?,`right` = ?,`bottom` = ?,`byUser` = ? WHERE `id` = ?";
    }
}
