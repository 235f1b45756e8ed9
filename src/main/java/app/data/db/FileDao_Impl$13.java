/*
 * Updates an existing doc_page row from a DocPage entity. bind writes all eight columns in SET
 * order, then binds the entity's id again as the ninth parameter for the WHERE clause. The row is
 * matched by id, so an id that is in no row changes nothing, and Room's adapter returns the number
 * of affected rows. Time values go through the DAO's converters, as in the insert adapter.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPage;
import app.data.dao.FileDaoImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$13 extends EntityDeletionOrUpdateAdapter {
    public final FileDaoImpl fileDao;

    public FileDao_Impl$13(AppDB_Impl appDB_Impl, FileDaoImpl fileDaoImpl) {
        super(appDB_Impl);
        this.fileDao = fileDaoImpl;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DocPage docPage = (DocPage) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(docPage, "entity");
        supportSQLiteStatement.bindLong(1, docPage.id);
        supportSQLiteStatement.bindLong(2, docPage.fileId);
        supportSQLiteStatement.bindLong(3, docPage.pageNumber);
        supportSQLiteStatement.bindString(4, docPage.localPath);
        supportSQLiteStatement.bindString(5, docPage.originImgPath);
        String imgPath = docPage.imgPath;
        if (imgPath == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, imgPath);
        }
        FileDaoImpl fileDaoImpl = this.fileDao;
        fileDaoImpl.converters.getClass();
        Long millis = Converters.toMillis(docPage.createTime);
        if (millis == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindLong(7, millis.longValue());
        }
        fileDaoImpl.converters.getClass();
        Long millis2 = Converters.toMillis(docPage.updateTime);
        if (millis2 == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindLong(8, millis2.longValue());
        }
        // This is the same id as position 1. SET id rewrites the key to its own value while WHERE
        // picks the row, so this update never moves a page to another id.
        supportSQLiteStatement.bindLong(9, docPage.id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // A plain UPDATE with no conflict clause, so under SQLite's default a constraint violation
        // aborts this statement.
        return "UPDATE `doc_page` SET `id` = ?,`file_id` = ?,`page_number` = ?,`local_path` = ?,`origin_img_path` = ?,`img_path` = ?,`create_time` = ?,`update_time` = ? WHERE `id` = ?";
    }
}
