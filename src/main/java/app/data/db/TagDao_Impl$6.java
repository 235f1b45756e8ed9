/*
 * Inserts a tag-to-file link into tag_x_file. Both ids are bound exactly as given because there is
 * no nullif, and the creation time is converted through Converters.toMillis, with a null time
 * binding SQL NULL.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;


import app.data.dao.TagDaoImpl;
import app.data.dao.TagXFile;

public final class TagDao_Impl$6 extends EntityInsertionAdapter<TagXFile> {
    /**
     * Read in bind only to reach its converters field.
     */
    public final TagDaoImpl tagDao;

    public TagDao_Impl$6(AppDB_Impl appDB_Impl, TagDaoImpl tagDaoImpl) {
        super(appDB_Impl);
        this.tagDao = tagDaoImpl;
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `tag_x_file` (`tag_id`,`file_id`,`create_time`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, TagXFile tagXFile) {
        supportSQLiteStatement.bindLong(1, tagXFile.tagId);
        supportSQLiteStatement.bindLong(2, tagXFile.fileId);
        // getClass() throws NullPointerException when converters is null, before the time is
        // bound.
        this.tagDao.converters.getClass();
        Long l = Converters.toMillis(tagXFile.createTime);
        if (l == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindLong(3, l.longValue());
        }
    }
}
