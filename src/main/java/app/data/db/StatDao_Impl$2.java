/*
 * Holds the DELETE statement that removes one stat_ad_record row by id. The single placeholder is
 * the row's primary key, so a key that matches no row deletes nothing.
 */
package app.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.StatAdRecord;

public final class StatDao_Impl$2 extends EntityDeletionOrUpdateAdapter {
    public StatDao_Impl$2(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `stat_ad_record` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        StatAdRecord record = (StatAdRecord) entity;
        // Binding is unsupported here and always throws.
        throw null;
    }
}
