/*
 * Updates a doc_page_count row by id with OR ABORT. After the id, bind writes the count, remark,
 * count type and creation time, converting the time to millis through the DAO's converters. It
 * then binds the id again as the sixth parameter for the WHERE clause.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPageCount;
import app.data.dao.FileDaoImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$9 extends EntityDeletionOrUpdateAdapter {
    public final FileDaoImpl fileDao;

    public FileDao_Impl$9(AppDB_Impl appDB_Impl, FileDaoImpl fileDaoImpl) {
        super(appDB_Impl);
        this.fileDao = fileDaoImpl;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DocPageCount docPageCount = (DocPageCount) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(docPageCount, "entity");
        long id = docPageCount.id;
        supportSQLiteStatement.bindLong(1, id);
        supportSQLiteStatement.bindLong(2, docPageCount.count);
        // remark has no null branch and is always bound as a string.
        supportSQLiteStatement.bindString(3, docPageCount.remark);
        FileDaoImpl fileDaoImpl = this.fileDao;
        // Throws a NullPointerException if the DAO has no converters. countType is bound as its
        // raw integer.
        fileDaoImpl.converters.getClass();
        Integer countType = docPageCount.countType;
        if (countType == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindLong(4, countType.intValue());
        }
        fileDaoImpl.converters.getClass();
        Long millis = Converters.toMillis(docPageCount.createTime);
        if (millis == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindLong(5, millis.longValue());
        }
        // Selects the row. If no row has this id, nothing changes.
        supportSQLiteStatement.bindLong(6, id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE OR ABORT `doc_page_count` SET `id` = ?,`count` = ?,`remark` = ?,`count_type` = ?,`create_time` = ? WHERE `id` = ?";
    }
}
