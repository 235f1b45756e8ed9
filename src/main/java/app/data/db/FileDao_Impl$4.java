/*
 * Updates a doc_page row with OR ABORT conflict handling. bind writes the eight SET columns in
 * query order, storing a null imgPath or a null converted time as NULL. It then binds the page id
 * again for the WHERE clause. Times pass through the DAO's converters.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPage;
import app.data.dao.FileDaoImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$4 extends EntityDeletionOrUpdateAdapter {
    public final FileDaoImpl fileDao;

    public FileDao_Impl$4(AppDB_Impl appDB_Impl, FileDaoImpl fileDaoImpl) {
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
        // Throws a NullPointerException if the DAO has no converters, before the creation time is
        // converted.
        fileDaoImpl.converters.getClass();
        Long millis = Converters.toMillis(docPage.createTime);
        if (millis == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindLong(7, millis.longValue());
        }
        fileDaoImpl.converters.getClass();
        // updateTime is written from the entity as given; the statement does not set it on its
        // own.
        Long millis2 = Converters.toMillis(docPage.updateTime);
        if (millis2 == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindLong(8, millis2.longValue());
        }
        // The ninth parameter is the WHERE id. An id that is in no row leaves the table unchanged.
        supportSQLiteStatement.bindLong(9, docPage.id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE OR ABORT `doc_page` SET `id` = ?,`file_id` = ?,`page_number` = ?,`local_path` = ?,`origin_img_path` = ?,`img_path` = ?,`create_time` = ?,`update_time` = ? WHERE `id` = ?";
    }
}
