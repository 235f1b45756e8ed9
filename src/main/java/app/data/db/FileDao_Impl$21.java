/*
 * Updates an img_proc row from an ImgProc entity. The six SET values are bound as in the insert
 * adapter, with the quad formatted by the DAO's converters. The id is then bound again as the
 * seventh parameter for the WHERE clause, so the row is found by id alone.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.FileDaoImpl;
import app.data.dao.ImgProc;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$21 extends EntityDeletionOrUpdateAdapter {
    public final FileDaoImpl fileDao;

    public FileDao_Impl$21(AppDB_Impl appDB_Impl, FileDaoImpl fileDaoImpl) {
        super(appDB_Impl);
        this.fileDao = fileDaoImpl;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ImgProc imgProc = (ImgProc) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(imgProc, "entity");
        // Read once so that the SET id and the WHERE id get the same value.
        long id = imgProc.id;
        supportSQLiteStatement.bindLong(1, id);
        this.fileDao.converters.getClass();
        // A null result from formatTransform clears the quad column to NULL instead of keeping the
        // old value.
        String formatTransform = Converters.formatTransform(imgProc.quad);
        if (formatTransform == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, formatTransform);
        }
        // A null filter type also overwrites the stored value with NULL, because this update
        // writes every column.
        Integer filterType = imgProc.filterType;
        if (filterType == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindLong(3, filterType.intValue());
        }
        supportSQLiteStatement.bindDouble(4, imgProc.rotate);
        String doodlePath = imgProc.doodlePath;
        if (doodlePath == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, doodlePath);
        }
        String watermark = imgProc.watermark;
        if (watermark == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, watermark);
        }
        // This is the WHERE id. With no matching row, nothing changes.
        supportSQLiteStatement.bindLong(7, id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE `img_proc` SET `id` = ?,`quad` = ?,`filter_type` = ?,`rotate` = ?,`doodle_path` = ?,`watermark` = ? WHERE `id` = ?";
    }
}
