/*
 * Updates a tag's id, text and seq where the id matches, binding the id at placeholders 1 and 4.
 * With no OR clause SQLite uses its default ABORT conflict handling, so this behaves like the OR
 * ABORT form in TagDao_Impl$3.
 */
package app.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.Tag;

public final class TagDao_Impl$5 extends EntityDeletionOrUpdateAdapter<Tag> {
    public TagDao_Impl$5(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `tag` SET `id` = ?,`text` = ?,`seq` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Tag tag) {
        supportSQLiteStatement.bindLong(1, tag.id);
        supportSQLiteStatement.bindString(2, tag.text);
        supportSQLiteStatement.bindLong(3, tag.seq);
        supportSQLiteStatement.bindLong(4, tag.id);
    }
}
