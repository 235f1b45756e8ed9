/*
 * Runs a Room statement on the DAO's database and maps each row into a DocPage. Each page holds
 * id, file_id, page_number, local_path, origin_img_path, an optional img_path and two Dates.
 * Column indices are looked up once by name, then each row is read in place as the cursor
 * advances. The cursor is closed and the statement released in a finally block, so both happen on
 * return and when an IllegalStateException is thrown for an unconvertible timestamp.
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

public final class PageListQuery implements Callable<List<DocPage>> {

    public final FileDaoImpl dao;

    public final RoomSQLiteQuery statement;

    public PageListQuery(FileDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<DocPage> call() {
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);

        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int fileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_id");
            int pageNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "page_number");
            int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
            int originImgPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "origin_img_path");
            int imgPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img_path");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            // getCount sizes the list up front. No rows gives an empty list.
            ArrayList pages = new ArrayList(cursor.getCount());

            // The outer loop runs once: the inner loop consumes every row and the return below
            // leaves it, so it adds no repetition.
            while(true) {
                while(cursor.moveToNext()) {
                    long id = cursor.getLong(idIndex);
                    long fileId = cursor.getLong(fileIdIndex);
                    int pageNumber = cursor.getInt(pageNumberIndex);
                    // local_path and origin_img_path are read without NULL checks, unlike img_path
                    // below.
                    String localPath = cursor.getString(localPathIndex);
                    String originImgPath = cursor.getString(originImgPathIndex);
                    String imgPath;
                    if (cursor.isNull(imgPathIndex)) {
                        imgPath = null;
                    } else {
                        imgPath = cursor.getString(imgPathIndex);
                    }

                    // One boxed holder is reused for create_time and then update_time. A NULL
                    // column stays null, so Converters.toDate receives it as null.
                    Long timestamp;
                    if (cursor.isNull(createTimeIndex)) {
                        timestamp = null;
                    } else {
                        timestamp = cursor.getLong(createTimeIndex);
                    }

                    // A null Date from Converters throws IllegalStateException. One such row
                    // fails the whole query instead of being skipped.
                    Date createTime = Converters.toDate(timestamp);
                    if (createTime == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.".toString());
                    }

                    // Reassigned on both branches, so the update_time check never sees the
                    // leftover create_time value.
                    if (cursor.isNull(updateTimeIndex)) {
                        timestamp = null;
                    } else {
                        timestamp = cursor.getLong(updateTimeIndex);
                    }

                    Date updateTime = Converters.toDate(timestamp);
                    if (updateTime == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.".toString());
                    }

                    // A page is added only after both dates exist, so the list holds complete rows
                    // in cursor order.
                    pages.add(new DocPage(id, fileId, pageNumber, localPath, originImgPath, imgPath, createTime, updateTime));
                }

                return pages;
            }
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
