/*
 * Inserts one ConvertFile row into convert_file. createQuery supplies a 14-column INSERT, and Room
 * calls bind for each entity to fill placeholders 1 to 14 in column order. The creation time
 * becomes a long through Converters.toMillis, and any constraint violation aborts the statement.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;


import app.data.dao.ConvertFile;
import app.data.dao.ConvertFileDaoImpl;

public final class ConvertFileDao_Impl$1 extends EntityInsertionAdapter<ConvertFile> {
    /**
     * Read in bind only to reach its converters field.
     */
    public final ConvertFileDaoImpl convertFileDao;

    public ConvertFileDao_Impl$1(AppDB_Impl appDB_Impl, ConvertFileDaoImpl convertFileDaoImpl) {
        super(appDB_Impl);
        this.convertFileDao = convertFileDaoImpl;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next autoincrement key.
        // For example, id 0 gets a fresh key, while id 42 is inserted as 42 and aborts if that key
        // is taken.
        return "INSERT OR ABORT INTO `convert_file` (`id`,`localFilePath`,`downFilePath`,`key`,`toFormat`,`owner`,`downloadUrl`,`type`,`status`,`err`,`lang`,`level`,`calcTime`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, ConvertFile convertFile) {
        supportSQLiteStatement.bindLong(1, convertFile.id);
        supportSQLiteStatement.bindString(2, convertFile.localFilePath);
        supportSQLiteStatement.bindString(3, convertFile.downFilePath);
        supportSQLiteStatement.bindString(4, convertFile.key);
        supportSQLiteStatement.bindString(5, convertFile.toFormat);
        supportSQLiteStatement.bindString(6, convertFile.owner);
        supportSQLiteStatement.bindString(7, convertFile.downloadUrl);
        supportSQLiteStatement.bindString(8, convertFile.getType());
        supportSQLiteStatement.bindLong(9, convertFile.status);
        supportSQLiteStatement.bindLong(10, convertFile.err);
        supportSQLiteStatement.bindLong(11, convertFile.lang);
        supportSQLiteStatement.bindLong(12, convertFile.level);
        supportSQLiteStatement.bindLong(13, convertFile.calcTime);
        // getClass() throws NullPointerException if converters is null, and its result is unused
        // because toMillis is called statically.
        this.convertFileDao.converters.getClass();
        Long l = Converters.toMillis(convertFile.createTime);
        // A null result binds SQL NULL, which the NOT NULL createTime column from the 3→4
        // migration rejects.
        if (l == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindLong(14, l.longValue());
        }
    }
}
