/*
 * Inserts a tag with its id, text and seq. nullif(?, 0) turns id 0 into NULL so SQLite picks the
 * key, while a nonzero id is stored as given, and the plain INSERT uses SQLite's default ABORT on
 * conflict.
 */
package app.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.Tag;

public final class TagDao_Impl$4 extends EntityInsertionAdapter<Tag> {
    public TagDao_Impl$4(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `tag` (`id`,`text`,`seq`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Tag tag) {
        supportSQLiteStatement.bindLong(1, tag.id);
        supportSQLiteStatement.bindString(2, tag.text);
        supportSQLiteStatement.bindLong(3, tag.seq);
    }
}
