/*
 * Inserts DocPage rows into doc_page through Room's insertion adapter, binding eight values per
 * entity in the column order of createQuery. The FileDaoImpl reference supplies the converters
 * that store the creation and update times as millis. Unlike the file_tree insert, this statement
 * has no OR ABORT clause, but SQLite applies ABORT by default anyway.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.DocPage;
import app.data.dao.FileDaoImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$12 extends EntityInsertionAdapter {
    public final FileDaoImpl fileDao;

    public FileDao_Impl$12(AppDB_Impl appDB_Impl, FileDaoImpl fileDaoImpl) {
        super(appDB_Impl);
        this.fileDao = fileDaoImpl;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        DocPage docPage = (DocPage) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(docPage, "entity");
        supportSQLiteStatement.bindLong(1, docPage.id);
        supportSQLiteStatement.bindLong(2, docPage.fileId);
        supportSQLiteStatement.bindLong(3, docPage.pageNumber);
        // The local and origin image paths have no null branch and are always bound as strings.
        // Only imgPath may be stored as NULL.
        supportSQLiteStatement.bindString(4, docPage.localPath);
        supportSQLiteStatement.bindString(5, docPage.originImgPath);
        String imgPath = docPage.imgPath;
        if (imgPath == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, imgPath);
        }
        FileDaoImpl fileDaoImpl = this.fileDao;
        // Throws a NullPointerException if the DAO has no converters, before either time is
        // converted.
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
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so a new page is not written with the key 0. Any
        // other id is inserted as given.
        return "INSERT INTO `doc_page` (`id`,`file_id`,`page_number`,`local_path`,`origin_img_path`,`img_path`,`create_time`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
