/*
 * Updates a whole convert_file row found by the entity's id. bind fills the 14 SET placeholders in
 * column order and then repeats the id at placeholder 15 for the WHERE clause. The key is
 * therefore written back to its own value while every other column is overwritten, and an id that
 * matches no row changes nothing.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;


import app.data.dao.ConvertFile;
import app.data.dao.ConvertFileDaoImpl;

public final class ConvertFileDao_Impl$3 extends EntityDeletionOrUpdateAdapter<ConvertFile> {
    /**
     * Read in bind only to reach its converters field.
     */
    public final ConvertFileDaoImpl convertFileDao;

    public ConvertFileDao_Impl$3(AppDB_Impl appDB_Impl, ConvertFileDaoImpl convertFileDaoImpl) {
        super(appDB_Impl);
        this.convertFileDao = convertFileDaoImpl;
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `convert_file` SET `id` = ?,`localFilePath` = ?,`downFilePath` = ?,`key` = ?,`toFormat` = ?,`owner` = ?,`downloadUrl` = ?,`type` = ?,`status` = ?,`err` = ?,`lang` = ?,`level` = ?,`calcTime` = ?,`createTime` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, ConvertFile convertFile) {
        // The id is read once so that the SET value and the WHERE value at placeholder 15 are the
        // same key.
        long id = convertFile.id;
        supportSQLiteStatement.bindLong(1, id);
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
        // Dereferencing converters fails with NullPointerException when it is null, while toMillis
        // itself is static.
        this.convertFileDao.converters.getClass();
        Long l = Converters.toMillis(convertFile.createTime);
        // A null time binds NULL, which the NOT NULL createTime column rejects, so the update
        // aborts.
        if (l == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindLong(14, l.longValue());
        }
        supportSQLiteStatement.bindLong(15, id);
    }
}
