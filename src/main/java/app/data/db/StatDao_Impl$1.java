/*
 * Holds the INSERT statement for stat_ad_record. Its id placeholder passes through nullif(?, 0),
 * so a zero id yields a new autoincrement key, and the five other placeholders take the slot,
 * code, platform, action and creation time.
 */
package app.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.StatAdRecord;

import app.data.dao.StatDao_Impl;

public final class StatDao_Impl$1 extends EntityInsertionAdapter {
    public StatDao_Impl$1(AppDB_Impl appDB_Impl, StatDao_Impl statDaoProvider) {
        super(appDB_Impl);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `stat_ad_record` (`id`,`slot_id`,`code_id`,`platform`,`action`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        StatAdRecord record = (StatAdRecord) entity;
        // Binding is unsupported here and always throws.
        throw null;
    }
}
