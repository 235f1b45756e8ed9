/*
 * Callable used by TagDaoImpl that runs a query and turns its first row into a Tag, or returns
 * null when there are no rows.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SingleItemQuery implements Callable<Tag> {
    public final RoomSQLiteQuery query;

    public final TagDaoImpl dao;

    public SingleItemQuery(TagDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Tag call() {

        final int _columnIndexOfId;

        final int _columnIndexOfText;

        final int _columnIndexOfSeq;
        final String _tmpText;
        long _tmpSeq;
        RoomDatabase db = this.dao.database;
        RoomSQLiteQuery statement = this.query;
        boolean maybeCopy = false;
        Cursor cursor = DBUtil.query(db, statement, maybeCopy, null);

        Tag result;
        try {
            Cursor it = cursor;
            // Column indexes are looked up before moveToFirst, so a missing column throws even on
            // an empty result.
            _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(it, "id");
            _columnIndexOfText = CursorUtil.getColumnIndexOrThrow(it, "text");
            _columnIndexOfSeq = CursorUtil.getColumnIndexOrThrow(it, "seq");
            // Only the first row is read; any further rows are ignored.
            if (it.moveToFirst()) {
                long _tmpId = it.getLong(_columnIndexOfId);
                _tmpText = it.getString(_columnIndexOfText);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(_tmpText, "getString(...)");
                _tmpSeq = it.getLong(_columnIndexOfSeq);
                result = new Tag(_tmpId, _tmpSeq, _tmpText);
            } else {
                result = null;
            }
        } finally {
            // Cleanup runs on every path, including the null return and exceptions.
            cursor.close();
            statement.release();
        }

        return result;
    }
}
