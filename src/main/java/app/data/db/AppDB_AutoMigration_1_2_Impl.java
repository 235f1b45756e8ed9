/*
 * Upgrades the schema from version 1 to 2 by adding image width and height columns to doc_page_ocr
 * and creating the stat_ad_record table.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AppDB_AutoMigration_1_2_Impl extends Migration {
    public AppDB_AutoMigration_1_2_Impl() {
        super(1, 2);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // SQLite accepts an added NOT NULL column only with a non-null default, so existing OCR
        // rows get 0 for both dimensions.
        db.execSQL("ALTER TABLE `doc_page_ocr` ADD COLUMN `image_width` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `doc_page_ocr` ADD COLUMN `image_height` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("CREATE TABLE IF NOT EXISTS `stat_ad_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `slot_id` TEXT NOT NULL, `code_id` TEXT NOT NULL, `platform` TEXT NOT NULL, `action` TEXT NOT NULL, `create_time` INTEGER NOT NULL)");
    }
}
