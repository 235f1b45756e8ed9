/*
 * Room data-access object for tags and their links to files. Each read acquires a pooled
 * RoomSQLiteQuery, binds its arguments and passes a Callable to CoroutinesRoom.execute with a
 * cancellation signal; the Callable reads the cursor and then releases the query. Writes pass true
 * for inTransaction and use the adapters built in the constructor, so each write call runs as one
 * transaction. Every method takes the caller's Continuation and returns the coroutine result as
 * Object, so they are used from suspending code.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.db.AppDB_Impl;
import app.data.db.TagDao_Impl$1;
import app.data.db.TagDao_Impl$2;
import app.data.db.TagDao_Impl$3;
import app.data.db.TagDao_Impl$4;
import app.data.db.TagDao_Impl$5;
import app.data.db.TagDao_Impl$6;
import app.data.db.TagDao_Impl$7;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class TagDaoImpl implements TagDao {
    public static final int VERSION;

    public final RoomDatabase database;

    public final Converters converters;

    public final TagDao_Impl$1 insertAdapter;

    public final TagDao_Impl$2 updateAdapter;

    public final TagDao_Impl$3 deleteAdapter;

    public final EntityUpsertionAdapter tagUpsert;

    public final EntityUpsertionAdapter relationUpsert;

    static {
        VERSION = 0;
    }

    /**
     * Each adapter is built once and bound to the same database. The two relation upsert helpers
     * also receive this DAO instance.
     */
    public TagDaoImpl(final AppDB_Impl __db) {
        super();
        Intrinsics.checkNotNullParameter(__db, "__db");
        this.converters = new Converters();
        this.database = __db;
        this.insertAdapter = new TagDao_Impl$1(__db);
        this.updateAdapter = new TagDao_Impl$2(__db);
        this.deleteAdapter = new TagDao_Impl$3(__db);
        this.tagUpsert = new EntityUpsertionAdapter<>(new TagDao_Impl$4(__db), new TagDao_Impl$5(__db));
        this.relationUpsert = new EntityUpsertionAdapter<>(new TagDao_Impl$6(__db, this), new TagDao_Impl$7(__db, this));
    }

    public final Object fileIdsByTagId(final long n, final Continuation continuation) {
        // The count given to acquire must equal the number of ? placeholders, here 1, and bind
        // indexes start at 1. Links come back oldest first by create_time.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.Companion.acquire("SELECT `file_id` FROM tag_x_file WHERE `tag_id`=? ORDER BY `create_time` ASC", 1);
        acquire.bindLong(1, n);
        return CoroutinesRoom.Companion.execute(this.database, false, DBUtil.createCancellationSignal(), new PageIdArrayQuery(this, acquire), continuation);
    }

    public final Object findByText(final String s, final Continuation continuation) {
        // LIMIT 1 keeps the result to at most one row for an exact text match.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.Companion.acquire("SELECT * FROM tag WHERE `text`=? LIMIT 1", 1);
        acquire.bindString(1, s);
        return CoroutinesRoom.Companion.execute(this.database, false, DBUtil.createCancellationSignal(), new SingleItemQuery(this, acquire), continuation);
    }

    public final Object getAll(final Continuation continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.Companion.acquire("SELECT * FROM tag ORDER BY `seq` ASC", 0);
        return CoroutinesRoom.Companion.execute(this.database, false, DBUtil.createCancellationSignal(), new ItemListQuery(this, acquire), continuation);
    }

    public final Object findTagsByText(final String text, final Continuation continuation) {
        // The text is placed between % wildcards in SQL. Any % or _ inside it therefore also acts
        // as a wildcard, and an empty string matches every tag with non-null text.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.Companion.acquire("SELECT * FROM tag WHERE `text` LIKE '%' || ? || '%' ORDER BY `seq` ASC", 1);
        acquire.bindString(1, text);
        return CoroutinesRoom.Companion.execute(this.database, false, DBUtil.createCancellationSignal(), new TagListQuery(this, acquire), continuation);
    }

    public final Object tagsByFileId(final long fileId, final Continuation continuation) {
        // Only tags linked to the given file through tag_x_file are returned, ordered by the tag's
        // seq and not by when the link was made.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.Companion.acquire("SELECT tag.* FROM tag INNER JOIN tag_x_file ON tag.`id`=tag_x_file.`tag_id` WHERE tag_x_file.`file_id`=? ORDER BY tag.`seq` ASC", 1);
        acquire.bindLong(1, fileId);
        return CoroutinesRoom.Companion.execute(this.database, false, DBUtil.createCancellationSignal(), new PageIdNameListQuery(this, acquire), continuation);
    }

    public final Object maxSeq(final Continuation continuation) {
        // IFNULL turns the NULL MAX of an empty tag table into 0, so callers get 0 when no tags
        // exist. The 0L fallback below covers a cursor with no row.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.Companion.acquire("SELECT IFNULL(MAX(`seq`), 0) FROM tag", 0);
        // This read uses an inline Callable instead of a query class, and its finally still closes
        // the cursor and releases the query.
        return CoroutinesRoom.Companion.execute(this.database, false, DBUtil.createCancellationSignal(), () -> {
            android.database.Cursor cursor = DBUtil.query(this.database, acquire, false, null);
            try {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
            } finally {
                cursor.close();
                acquire.release();
            }
        }, continuation);
    }

    /** Inserts or updates the tag and gives a new tag its id. */
    public final Object upsert(final Tag tag, final Continuation continuation) {
        return CoroutinesRoom.Companion.execute(this.database, true, () -> {
            // The batch task returns one id per tag. A result of -1 leaves tag.id as it was. Any
            // other value is written into the passed Tag object, so the caller sees the id on the
            // object it supplied.
            long id = new UpsertBatchTask(this, new Tag[]{tag}).call()[0];
            if (id != -1L) {
                tag.id = id;
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    public final Object insert(final Tag tag, final Continuation continuation) {
        // insert is the same call as upsert, including the id write-back.
        return upsert(tag, continuation);
    }

    /** Deletes the tag by its id (insertAdapter holds the DELETE statement); its file links go with it. */
    public final Object delete(final Tag tag, final Continuation continuation) {
        return CoroutinesRoom.Companion.execute(this.database, true, () -> {
            this.insertAdapter.handle(tag);
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    public final Object update(final Tag tag, final Continuation continuation) {
        // The single tag is wrapped in a one-element array and sent through handleTags, so it
        // follows the same transaction path as a batch.
        return handleTags(new Tag[]{tag}, continuation);
    }

    public final Object handleTags(final Tag[] tags, final Continuation continuation) {
        // All tags go through one HandleTagsTransaction, so an exception on any tag rolls back the
        // whole batch.
        return CoroutinesRoom.Companion.execute(this.database, true, new HandleTagsTransaction(this, tags), continuation);
    }

    public final Object linkTagToFile(final TagXFile link, final Continuation continuation) {
        // The single link is wrapped in an array for the batch task and runs with inTransaction
        // set to true.
        return CoroutinesRoom.Companion.execute(this.database, true, new PageUpsertTask(this, new TagXFile[]{link}), continuation);
    }

    public final Object unlinkTagFromFile(final TagXFile link, final Continuation continuation) {
        // The single link is wrapped in an array for the batch delete task and runs inside a
        // transaction.
        return CoroutinesRoom.Companion.execute(this.database, true, new DeleteRecordsTask(this, new TagXFile[]{link}), continuation);
    }
}
