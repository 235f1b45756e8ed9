/*
 * Describes a Room migration step that drops the count column from doc_page_count, and
 * onPostMigrate does no further work after the column is removed.
 */
package app.data.db;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.DeleteColumn;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

@DeleteColumn.Entries(@DeleteColumn(tableName = "doc_page_count", columnName = "count"))
@StabilityInferred(parameters = 0)
public final class AutoMigrationSpec3 implements AutoMigrationSpec {
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }
}
