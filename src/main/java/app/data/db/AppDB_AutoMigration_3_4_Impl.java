/*
 * Upgrades version 3 to 4 by creating the convert_file table, with an autoincrement id, that
 * ConvertFileDao_Impl$1 inserts into and ConvertFileDao_Impl$3 updates.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AppDB_AutoMigration_3_4_Impl extends Migration {

    public AppDB_AutoMigration_3_4_Impl() {
        super(3, 4);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // Every column is NOT NULL, so any write that binds a null value, including createTime, is
        // rejected.
        db.execSQL("CREATE TABLE IF NOT EXISTS `convert_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localFilePath` TEXT NOT NULL, `downFilePath` TEXT NOT NULL, `key` TEXT NOT NULL, `toFormat` TEXT NOT NULL, `owner` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `type` TEXT NOT NULL, `status` INTEGER NOT NULL, `err` INTEGER NOT NULL, `lang` INTEGER NOT NULL, `level` INTEGER NOT NULL, `calcTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
    }
}
