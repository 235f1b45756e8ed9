/*
 * Rewrites one tag_x_file link found by its tag_id and file_id pair. bind sets the three columns
 * at placeholders 1 to 3 and repeats the two ids at 4 and 5, so the pair is written back unchanged
 * and only create_time can differ.
 */
package app.data.db;

import app.data.dao.Converters;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;


import app.data.dao.TagDaoImpl;
import app.data.dao.TagXFile;

public final class TagDao_Impl$7 extends EntityDeletionOrUpdateAdapter<TagXFile> {
    public final TagDaoImpl tagDao;

    public TagDao_Impl$7(AppDB_Impl appDB_Impl, TagDaoImpl tagDaoImpl) {
        super(appDB_Impl);
        this.tagDao = tagDaoImpl;
    }

    @Override
    public final String createQuery() {
        return "UPDATE `tag_x_file` SET `tag_id` = ?,`file_id` = ?,`create_time` = ? WHERE `tag_id` = ? AND `file_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, TagXFile tagXFile) {
        // Both ids are read once so the SET and WHERE values match. With tagId 3 and fileId 8, the
        // statement ends WHERE tag_id = 3 AND file_id = 8.
        long tagId = tagXFile.tagId;
        supportSQLiteStatement.bindLong(1, tagId);
        long fileId = tagXFile.fileId;
        supportSQLiteStatement.bindLong(2, fileId);
        // Fails with NullPointerException if converters is null.
        this.tagDao.converters.getClass();
        Long l = Converters.toMillis(tagXFile.createTime);
        if (l == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindLong(3, l.longValue());
        }
        supportSQLiteStatement.bindLong(4, tagId);
        supportSQLiteStatement.bindLong(5, fileId);
    }
}
