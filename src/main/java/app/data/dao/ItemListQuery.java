/*
 * Callable used by TagDaoImpl that runs a query and maps each row to a Tag, returning them as a
 * list in cursor order. The cursor and the pooled statement are released when it finishes, whether
 * or not it succeeds.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemListQuery implements Callable<List<? extends Tag>> {
    public final RoomSQLiteQuery query;

    public final TagDaoImpl dao;

    public ItemListQuery(TagDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<? extends Tag> call() {

        final int _columnIndexOfId;

        final int _columnIndexOfText;

        final int _columnIndexOfSeq;
        final List<Tag> _tmpList;
        boolean maybeCopy;
        long _tmpSeq;
        RoomDatabase db = this.dao.database;
        RoomSQLiteQuery statement = this.query;
        maybeCopy = false;
        Cursor cursor = DBUtil.query(db, statement, maybeCopy, null);

        List result;
        try {
            Cursor it = cursor;
            // Column indexes are looked up once by name before the loop. A missing id, text or seq
            // column throws instead of reading the wrong column.
            _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(it, "id");
            _columnIndexOfText = CursorUtil.getColumnIndexOrThrow(it, "text");
            _columnIndexOfSeq = CursorUtil.getColumnIndexOrThrow(it, "seq");
            // The list's capacity comes from the row count. An empty result returns an empty list,
            // never null.
            _tmpList = new ArrayList(it.getCount());

            while (true) {
                if (it.moveToNext() == false) {
                    break;
                }

                long _tmpId = it.getLong(_columnIndexOfId);
                String _tmpText = it.getString(_columnIndexOfText);
                // A null text value throws here instead of producing a Tag with no text.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(_tmpText, "getString(...)");
                _tmpSeq = it.getLong(_columnIndexOfSeq);
                // The Tag constructor takes seq before text, which differs from the column lookup
                // order above.
                _tmpList.add(new Tag(_tmpId, _tmpSeq, _tmpText));
            }

            result = _tmpList;
        } finally {
            cursor.close();
            statement.release();
        }

        return result;
    }
}
