/*
 * Executes a Room statement on the DAO's database and returns its rows as FileNode objects in
 * cursor order. Any row whose create_time or update_time converts to null ends the call with
 * IllegalStateException, so the caller gets either every row or none. Cleanup of the cursor and
 * the statement happens in a finally block, on success and on failure alike.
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

/**
 * Turns each row into a FileNode. type and both timestamps go through Converters; name,
 * parent_id and path are read without NULL checks.
 */
public final class FolderListQuery implements Callable<List<FileNode>> {

    public final FileDaoImpl dao;

    public final RoomSQLiteQuery statement;

    public FolderListQuery(FileDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<FileNode> call() {
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);

        try {
            // Column indices are resolved once by name before the loop. A statement missing any of
            // the seven columns fails here with IllegalArgumentException.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            ArrayList nodes = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                String name = cursor.getString(nameIndex);
                Integer type;
                // type may be NULL. The boxed value is handed to Converters.toIntFlag, which
                // must produce an int for null too.
                if (cursor.isNull(typeIndex)) {
                    type = null;
                } else {
                    type = Integer.valueOf(cursor.getInt(typeIndex));
                }

                int typeValue = Converters.toIntFlag(type);
                long parentId = cursor.getLong(parentIdIndex);
                String path = cursor.getString(pathIndex);
                // One boxed holder serves both timestamps. It is reassigned on both branches
                // before each conversion, so a NULL update_time never inherits the create_time
                // value.
                Long timestamp;
                if (cursor.isNull(createTimeIndex)) {
                    timestamp = null;
                } else {
                    timestamp = cursor.getLong(createTimeIndex);
                }

                Date createTime = Converters.toDate(timestamp);
                // Rejecting null here keeps both Date arguments of FileNode non-null. For example,
                // a row with create_time NULL throws even when update_time is set.
                if (createTime == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.".toString());
                }

                if (cursor.isNull(updateTimeIndex)) {
                    timestamp = null;
                } else {
                    timestamp = cursor.getLong(updateTimeIndex);
                }

                Date updateTime = Converters.toDate(timestamp);
                if (updateTime == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.".toString());
                }

                // A FileNode is added only after both dates have passed the check, so the list
                // never holds a partly converted row.
                nodes.add(new FileNode(id, name, typeValue, parentId, path, createTime, updateTime));
            }

            return nodes;
        } finally {
            // Runs on return and on exception, closing the cursor before the statement is released
            // back to Room.
            cursor.close();
            statement.release();
        }
    }
}
