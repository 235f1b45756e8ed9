/*
 * Rewrites a tag's id, text and seq in the row whose id equals the Tag's id, which is bound at
 * both placeholders 1 and 4. OR ABORT undoes the statement on a constraint conflict.
 */
package app.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.Tag;

public final class TagDao_Impl$3 extends EntityDeletionOrUpdateAdapter<Tag> {
    public TagDao_Impl$3(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `tag` SET `id` = ?,`text` = ?,`seq` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Tag tag) {
        supportSQLiteStatement.bindLong(1, tag.id);
        supportSQLiteStatement.bindString(2, tag.text);
        supportSQLiteStatement.bindLong(3, tag.seq);
        supportSQLiteStatement.bindLong(4, tag.id);
    }
}
