/*
 * Maps each row of a Room statement into a FileNode built from id, name, type, parent_id, path and
 * both timestamps, reading columns by name. Nullable columns are boxed first and then passed
 * through Converters: type becomes an int flag and the two timestamps become Dates. A row whose
 * timestamp converts to null aborts the call with IllegalStateException. In every case the cursor
 * is closed and the statement released before the method returns or throws.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;


import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class FolderListAltQuery implements Callable<List<FileNode>> {
    public final FileDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public FolderListAltQuery(FileDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<FileNode> call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);

        // Declared outside try so the list can be returned after the finally block has closed the
        // cursor.
        ArrayList nodes;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            nodes = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                String name = cursor.getString(nameIndex);
                Integer type;
                // type may be NULL. The boxed value is passed to Converters.toIntFlag, which
                // must map null to an int.
                if (cursor.isNull(typeIndex)) {
                    type = null;
                } else {
                    type = cursor.getInt(typeIndex);
                }

                int typeValue = Converters.toIntFlag(type);
                long parentId = cursor.getLong(parentIdIndex);
                String path = cursor.getString(pathIndex);
                Long createTimestamp;
                // create_time is boxed so that a NULL column reaches Converters.toDate as null
                // rather than as a number read by getLong.
                if (cursor.isNull(createTimeIndex)) {
                    createTimestamp = null;
                } else {
                    createTimestamp = cursor.getLong(createTimeIndex);
                }

                Date createTime = Converters.toDate(createTimestamp);
                // A null Date means the row cannot form a FileNode. The exception escapes call and
                // discards every row mapped so far.
                if (createTime == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.".toString());
                }

                Long updateTimestamp;
                // update_time gets the same NULL handling and null check as create_time, in its
                // own variable.
                if (cursor.isNull(updateTimeIndex)) {
                    updateTimestamp = null;
                } else {
                    updateTimestamp = cursor.getLong(updateTimeIndex);
                }

                Date updateTime = Converters.toDate(updateTimestamp);
                if (updateTime == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.".toString());
                }

                // Argument order follows the FileNode constructor: id, name, type flag, parent id,
                // path, then the create and update times.
                FileNode node = new FileNode(id, name, typeValue, parentId, path, createTime, updateTime);
                nodes.add(node);
            }
        } finally {
            cursor.close();
            this.statement.release();
        }

        // Reached only when the loop finishes. An exception from any row skips this return once
        // the finally block has run.
        return nodes;
    }
}
