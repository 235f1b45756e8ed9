/*
 * Writes FileNode entities into the file_tree table through Room's EntityInsertionAdapter.
 * createQuery supplies the SQL, and bind fills its seven placeholders for each entity inserted.
 * The FileDaoImpl is kept only to reach its converters, which turn the creation and update times
 * into epoch millis. The placeholder positions in bind must match the column order in the query,
 * or values land in the wrong columns.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.FileDaoImpl;
import app.data.dao.FileNode;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$1 extends EntityInsertionAdapter {
    /**
     * The DAO whose converters instance is checked before the time conversions.
     */
    public final FileDaoImpl fileDao;

    public FileDao_Impl$1(AppDB_Impl appDB_Impl, FileDaoImpl fileDaoImpl) {
        super(appDB_Impl);
        this.fileDao = fileDaoImpl;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        FileNode fileNode = (FileNode) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(fileNode, "entity");
        supportSQLiteStatement.bindLong(1, fileNode.id);
        supportSQLiteStatement.bindString(2, fileNode.name);
        FileDaoImpl fileDaoImpl = this.fileDao;
        // Fails with a NullPointerException if the DAO has no converters, before anything is
        // converted. The type value itself is bound as its raw integer, or as NULL when it is
        // absent.
        fileDaoImpl.converters.getClass();
        Integer type = fileNode.type;
        if (type == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindLong(3, type.intValue());
        }
        supportSQLiteStatement.bindLong(4, fileNode.parentId);
        supportSQLiteStatement.bindString(5, fileNode.path);
        fileDaoImpl.converters.getClass();
        // Whenever the converter returns null, the column gets SQL NULL rather than 0. The update
        // time below follows the same rule.
        Long millis = Converters.toMillis(fileNode.createTime);
        if (millis == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindLong(6, millis.longValue());
        }
        Long millis2 = Converters.toMillis(fileNode.updateTime);
        if (millis2 == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindLong(7, millis2.longValue());
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so an unsaved node does not insert the key 0. OR
        // ABORT makes a constraint clash fail the statement with an error.
        return "INSERT OR ABORT INTO `file_tree` (`id`,`name`,`type`,`parent_id`,`path`,`create_time`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
