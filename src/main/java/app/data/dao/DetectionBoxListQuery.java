/*
 * Runs a prepared Room statement against the DAO's database and maps every result row to a
 * DocPageCountRec, one record per row in cursor order. The DAO supplies only the database. Column
 * positions are resolved by name once, before any row is read, and are then reused for every row.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the prepared statement once and turns each row into a DocPageCountRec. The cursor is closed and
 * the statement released even when mapping throws.
 */
public final class DetectionBoxListQuery implements Callable {

    /**
     * Only its database field is read, and only to run the statement.
     */
    public final FileDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public DetectionBoxListQuery(FileDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<DocPageCountRec> call() {
        // Passing false means the cursor is not copied first, and null means no cancellation
        // signal is attached to the query.
        Cursor query = DBUtil.query(dao.database, statement, false, null);
        try {
            // All twelve columns are looked up before iterating. If the statement does not return
            // one of them, getColumnIndexOrThrow throws IllegalArgumentException and no list is
            // built.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "count_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "cls");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "score");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "confidence");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "img_width");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "img_height");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "left");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "top");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "right");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "bottom");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "byUser");
            // getCount sizes the list up front. An empty result gives an empty list, not null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long id = query.getLong(columnIndexOrThrow);
                long countId = query.getLong(columnIndexOrThrow2);
                String cls = query.getString(columnIndexOrThrow3);
                // Getters run in the DocPageCountRec constructor's argument order. byUser is
                // stored as an int, and any non-zero value becomes true, e.g. 1 gives true and 0
                // gives false.
                arrayList.add(
                        new DocPageCountRec(
                                id,
                                countId,
                                cls,
                                query.getFloat(columnIndexOrThrow4),
                                query.getFloat(columnIndexOrThrow5),
                                query.getInt(columnIndexOrThrow6),
                                query.getInt(columnIndexOrThrow7),
                                query.getFloat(columnIndexOrThrow8),
                                query.getFloat(columnIndexOrThrow9),
                                query.getFloat(columnIndexOrThrow10),
                                query.getFloat(columnIndexOrThrow11),
                                query.getInt(columnIndexOrThrow12) != 0));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the statement is released. Both steps run on a normal
            // return and on an exception.
            query.close();
            statement.release();
        }
    }
}
