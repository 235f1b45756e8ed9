/*
 * Updates a doc_page_count row. bind writes the five columns in SET order, then binds the entity's
 * id as the sixth parameter for the WHERE clause. The creation time is converted to millis by the
 * DAO's converters, so saving an entity again also rewrites the stored creation time from the
 * entity's value.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPageCount;
import app.data.dao.FileDaoImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$23 extends EntityDeletionOrUpdateAdapter {
    public final FileDaoImpl fileDao;

    public FileDao_Impl$23(AppDB_Impl appDB_Impl, FileDaoImpl fileDaoImpl) {
        super(appDB_Impl);
        this.fileDao = fileDaoImpl;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DocPageCount docPageCount = (DocPageCount) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(docPageCount, "entity");
        // Kept in a local so that positions 1 and 6 carry the same id; this update never changes
        // the key.
        long id = docPageCount.id;
        supportSQLiteStatement.bindLong(1, id);
        supportSQLiteStatement.bindLong(2, docPageCount.count);
        supportSQLiteStatement.bindString(3, docPageCount.remark);
        FileDaoImpl fileDaoImpl = this.fileDao;
        fileDaoImpl.converters.getClass();
        Integer countType = docPageCount.countType;
        if (countType == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindLong(4, countType.intValue());
        }
        fileDaoImpl.converters.getClass();
        // Whenever toMillis returns null, the stored creation time becomes NULL.
        Long millis = Converters.toMillis(docPageCount.createTime);
        if (millis == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindLong(5, millis.longValue());
        }
        // Selects the row. An id that is in no row updates nothing.
        supportSQLiteStatement.bindLong(6, id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE `doc_page_count` SET `id` = ?,`count` = ?,`remark` = ?,`count_type` = ?,`create_time` = ? WHERE `id` = ?";
    }
}
