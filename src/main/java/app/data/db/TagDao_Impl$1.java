/*
 * Deletes one tag row by primary key, with bind using only the Tag's id, so text and seq do not
 * affect which row is removed.
 */
package app.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.Tag;

public final class TagDao_Impl$1 extends EntityDeletionOrUpdateAdapter<Tag> {
    public TagDao_Impl$1(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `tag` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Tag tag) {
        supportSQLiteStatement.bindLong(1, tag.id);
    }
}
