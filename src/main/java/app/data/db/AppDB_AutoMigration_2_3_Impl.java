/*
 * Upgrades version 2 to 3 by adding count_type to doc_page_count and creating doc_page_count_rec,
 * where each row points at one doc_page_count row.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AppDB_AutoMigration_2_3_Impl extends Migration {
    public AppDB_AutoMigration_2_3_Impl() {
        super(2, 3);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // Existing count rows take count_type 0 through the default.
        db.execSQL("ALTER TABLE `doc_page_count` ADD COLUMN `count_type` INTEGER NOT NULL DEFAULT 0");
        // ON DELETE CASCADE removes a count's doc_page_count_rec rows when that count is deleted,
        // provided SQLite foreign key enforcement is on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `doc_page_count_rec` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `count_id` INTEGER NOT NULL, `cls` TEXT NOT NULL, `score` REAL NOT NULL, `confidence` REAL NOT NULL, `img_width` INTEGER NOT NULL, `img_height` INTEGER NOT NULL, `left` REAL NOT NULL, `top` REAL NOT NULL, `right` REAL NOT NULL, `bottom` REAL NOT NULL, `byUser` INTEGER NOT NULL, FOREIGN KEY(`count_id`) REFERENCES `doc_page_count`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The index on count_id lets lookups by count, and the cascade, avoid scanning the whole
        // table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_doc_page_count_rec_count_id` ON `doc_page_count_rec` (`count_id`)");
    }
}
