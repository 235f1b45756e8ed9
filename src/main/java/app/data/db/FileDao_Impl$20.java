/*
 * Inserts ImgProc entities into img_proc, with bind filling six values in the column order of
 * createQuery. The quad is first formatted to text through the DAO's converters. The optional
 * filter type, doodle path and watermark become NULL when absent, and the rotation is stored as a
 * double.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.FileDaoImpl;
import app.data.dao.ImgProc;
import kotlin.jvm.internal.Intrinsics;

public final class FileDao_Impl$20 extends EntityInsertionAdapter {
    public final FileDaoImpl fileDao;

    public FileDao_Impl$20(AppDB_Impl appDB_Impl, FileDaoImpl fileDaoImpl) {
        super(appDB_Impl);
        this.fileDao = fileDaoImpl;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ImgProc imgProc = (ImgProc) obj;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(imgProc, "entity");
        supportSQLiteStatement.bindLong(1, imgProc.id);
        // Throws a NullPointerException if the DAO lacks converters. A null result from
        // formatTransform is stored as NULL.
        this.fileDao.converters.getClass();
        String formatTransform = Converters.formatTransform(imgProc.quad);
        if (formatTransform == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, formatTransform);
        }
        Integer filterType = imgProc.filterType;
        if (filterType == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindLong(3, filterType.intValue());
        }
        // rotate is a primitive and is always bound, including 0.0.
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
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so a new record is not stored under the key 0.
        return "INSERT INTO `img_proc` (`id`,`quad`,`filter_type`,`rotate`,`doodle_path`,`watermark`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
