/*
 * Upgrades version 4 to 5 by adding local_path to doc_page and ocr_text to doc_page_extra.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AppDB_AutoMigration_4_5_Impl extends Migration {

    public AppDB_AutoMigration_4_5_Impl() {
        super(4, 5);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // The NOT NULL column needs a default so that existing page rows can be filled.
        db.execSQL("ALTER TABLE `doc_page` ADD COLUMN `local_path` TEXT NOT NULL DEFAULT ''");
        // ocr_text is nullable, so older extra rows read as having no OCR text.
        db.execSQL("ALTER TABLE `doc_page_extra` ADD COLUMN `ocr_text` TEXT DEFAULT NULL");
    }
}
