/*
 * Deletes doc_page rows by id through Room's deletion adapter. Only the id of each DocPage is
 * bound, so the other fields have no effect on which row is removed.
 */
package app.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPage;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$2 extends EntityDeletionOrUpdateAdapter {
    public FileDao_Impl$2(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DocPage docPage = (DocPage) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(docPage, "entity");
        supportSQLiteStatement.bindLong(1, docPage.id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // An id that is in no row deletes nothing, and the adapter then reports 0 rows.
        return "DELETE FROM `doc_page` WHERE `id` = ?";
    }
}
