/*
 * Inserts DocPageCount entities into doc_page_count, binding the id, count, remark, count type and
 * creation time in createQuery's column order. The DAO reference is used to reach the converters,
 * which turn the creation time into epoch millis. A null count type or null millis is stored as
 * NULL.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPageCount;
import app.data.dao.FileDaoImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$22 extends EntityInsertionAdapter {
    public final FileDaoImpl fileDao;

    public FileDao_Impl$22(AppDB_Impl appDB_Impl, FileDaoImpl fileDaoImpl) {
        super(appDB_Impl);
        this.fileDao = fileDaoImpl;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DocPageCount docPageCount = (DocPageCount) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(docPageCount, "entity");
        supportSQLiteStatement.bindLong(1, docPageCount.id);
        supportSQLiteStatement.bindLong(2, docPageCount.count);
        // remark has no null branch and is always bound as a string.
        supportSQLiteStatement.bindString(3, docPageCount.remark);
        FileDaoImpl fileDaoImpl = this.fileDao;
        // Throws a NullPointerException if the DAO has no converters. countType itself is bound as
        // its raw integer.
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
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif stores an id of 0 as NULL, so a new count is not written under the key 0.
        return "INSERT INTO `doc_page_count` (`id`,`count`,`remark`,`count_type`,`create_time`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
