/*
 * Deletes one tag-to-file link from tag_x_file, matched on both tag_id and file_id. Other links of
 * the same tag or file stay, and a pair with no row deletes nothing.
 */
package app.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.TagXFile;

public final class TagDao_Impl$2 extends EntityDeletionOrUpdateAdapter<TagXFile> {
    public TagDao_Impl$2(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `tag_x_file` WHERE `tag_id` = ? AND `file_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, TagXFile tagXFile) {
        supportSQLiteStatement.bindLong(1, tagXFile.tagId);
        supportSQLiteStatement.bindLong(2, tagXFile.fileId);
    }
}
