/*
 * A shared statement that removes every doc_page_count_rec row whose count_id equals its one
 * parameter. If no row matches, nothing is deleted.
 */
package app.data.db;

import androidx.room.SharedSQLiteStatement;

public final class FileDao_Impl$11 extends SharedSQLiteStatement {
    public FileDao_Impl$11(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM `doc_page_count_rec` WHERE `count_id`=?";
    }
}
