/*
 * Updates a file_tree row from a FileNode. bind writes the seven columns in SET order, using the
 * DAO's converters for the creation and update times. It then binds the id again as the eighth
 * parameter for the WHERE clause. OR ABORT makes a constraint clash stop the statement with an
 * error.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.FileDaoImpl;
import app.data.dao.FileNode;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$3 extends EntityDeletionOrUpdateAdapter {
    public final FileDaoImpl fileDao;

    public FileDao_Impl$3(AppDB_Impl appDB_Impl, FileDaoImpl fileDaoImpl) {
        super(appDB_Impl);
        this.fileDao = fileDaoImpl;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        FileNode fileNode = (FileNode) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(fileNode, "entity");
        supportSQLiteStatement.bindLong(1, fileNode.id);
        supportSQLiteStatement.bindString(2, fileNode.name);
        FileDaoImpl fileDaoImpl = this.fileDao;
        // Throws a NullPointerException here if the DAO has no converters. Both time conversions
        // below rely on this one check.
        fileDaoImpl.converters.getClass();
        Integer type = fileNode.type;
        if (type == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindLong(3, type.intValue());
        }
        supportSQLiteStatement.bindLong(4, fileNode.parentId);
        // path is bound without a null branch. Only this row's path changes; child rows keep their
        // own stored paths.
        supportSQLiteStatement.bindString(5, fileNode.path);
        fileDaoImpl.converters.getClass();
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
        // The same id as position 1, so the update selects the row and leaves its key unchanged.
        // An unknown id updates nothing.
        supportSQLiteStatement.bindLong(8, fileNode.id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE OR ABORT `file_tree` SET `id` = ?,`name` = ?,`type` = ?,`parent_id` = ?,`path` = ?,`create_time` = ?,`update_time` = ? WHERE `id` = ?";
    }
}
