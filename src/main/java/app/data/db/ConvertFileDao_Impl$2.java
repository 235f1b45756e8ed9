/*
 * Deletes a ConvertFile by primary key, with bind supplying only the entity's id, so the other
 * fields are ignored and an id that matches no row deletes nothing.
 */
package app.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.ConvertFile;

public final class ConvertFileDao_Impl$2 extends EntityDeletionOrUpdateAdapter<ConvertFile> {
    public ConvertFileDao_Impl$2(AppDB_Impl appDB_Impl) {
        super(appDB_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `convert_file` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, ConvertFile convertFile) {
        supportSQLiteStatement.bindLong(1, convertFile.id);
    }
}
