/*
 * Deletes a file_tree row and everything under it when both parameters are bound to the same path.
 * For example, with "/a" the rows "/a" and "/a/x" are removed, but "/ab" stays.
 */
package app.data.db;

import androidx.room.SharedSQLiteStatement;

public final class FileDao_Impl$10 extends SharedSQLiteStatement {
    public FileDao_Impl$10(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM file_tree WHERE `path`=? OR `path` LIKE ? || '/%'";
    }
}
