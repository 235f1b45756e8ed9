/*
 * Room data access for the file_tree table and the page tables linked to it: doc_page,
 * doc_page_excel, doc_page_extra, doc_page_ocr, doc_page_count_rec and img_proc. Reads follow one
 * pattern. Each builds or picks its SQL, acquires a pooled RoomSQLiteQuery sized to the argument
 * count and binds from index 1. It then runs a result callable, built from this DAO and the
 * statement, through CoroutinesRoom.execute with a cancellation signal and no transaction. Writes
 * run task objects with the transaction flag set. The two file inserts use
 * RoomDatabaseKt.withTransaction so their work commits or rolls back as a unit.
 */
package app.data.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.data.db.AppDB_Impl;
import app.data.db.FileDao_Impl$1;
import app.data.db.FileDao_Impl$10;
import app.data.db.FileDao_Impl$11;
import app.data.db.FileDao_Impl$12;
import app.data.db.FileDao_Impl$13;
import app.data.db.FileDao_Impl$14;
import app.data.db.FileDao_Impl$15;
import app.data.db.FileDao_Impl$16;
import app.data.db.FileDao_Impl$17;
import app.data.db.FileDao_Impl$18;
import app.data.db.FileDao_Impl$19;
import app.data.db.FileDao_Impl$2;
import app.data.db.FileDao_Impl$20;
import app.data.db.FileDao_Impl$21;
import app.data.db.FileDao_Impl$22;
import app.data.db.FileDao_Impl$23;
import app.data.db.FileDao_Impl$24;
import app.data.db.FileDao_Impl$25;
import app.data.db.FileDao_Impl$3;
import app.data.db.FileDao_Impl$4;
import app.data.db.FileDao_Impl$5;
import app.data.db.FileDao_Impl$6;
import app.data.db.FileDao_Impl$7;
import app.data.db.FileDao_Impl$8;
import app.data.db.FileDao_Impl$9;

public final class FileDaoImpl implements FileDao {

    /**
     * The result callables, such as CountQuery2, read the database through this field.
     */
    public final RoomDatabase database;

    public final FileDao_Impl$1 fileInsertAdapter;

    public final FileDao_Impl$2 fileDeleteAdapter;

    public final FileDao_Impl$3 fileUpdateAdapter;

    public final EntityUpsertionAdapter fileUpsertAdapter;

    public final FileDao_Impl$4 fileReplaceAdapter;

    public final EntityUpsertionAdapter nodeUpsertAdapter;

    public final FileDao_Impl$10 fileStatement;

    public final Converters converters;

    public FileDaoImpl(final AppDB_Impl __db) {
        // Rejects a null database. The converters and database fields are set first because many
        // adapters built below are given this DAO.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(__db, "__db");
        this.converters = new Converters();
        this.database = __db;
        this.fileInsertAdapter = new FileDao_Impl$1(__db, this);
        this.fileDeleteAdapter = new FileDao_Impl$2(__db);
        this.fileUpdateAdapter = new FileDao_Impl$3(__db, this);
        this.fileReplaceAdapter = new FileDao_Impl$4(__db, this);
        new FileDao_Impl$5(__db);
        new FileDao_Impl$6(__db, this);
        new FileDao_Impl$7(__db);
        new FileDao_Impl$8(__db, this);
        new FileDao_Impl$9(__db, this);
        this.fileStatement = new FileDao_Impl$10(__db);
        new FileDao_Impl$11(__db);
        // Each EntityUpsertionAdapter pairs an insert adapter with an update adapter: Room tries
        // the insert and falls back to the update when the row already exists.
        this.fileUpsertAdapter = new EntityUpsertionAdapter<>(
                new FileDao_Impl$12(__db, this),
                new FileDao_Impl$13(__db, this)
        );
        this.nodeUpsertAdapter = new EntityUpsertionAdapter<>(
                new FileDao_Impl$14(__db),
                new FileDao_Impl$15(__db)
        );
        new EntityUpsertionAdapter<>(new FileDao_Impl$16(__db, this),
                new FileDao_Impl$17(__db, this));
        new EntityUpsertionAdapter<>(new FileDao_Impl$18(__db),
                new FileDao_Impl$19(__db));
        new EntityUpsertionAdapter<>(new FileDao_Impl$20(__db, this),
                new FileDao_Impl$21(__db, this));
        new EntityUpsertionAdapter<>(new FileDao_Impl$22(__db, this),
                new FileDao_Impl$23(__db, this));
        new EntityUpsertionAdapter<>(new FileDao_Impl$24(__db),
                new FileDao_Impl$25(__db));
    }

    public final Object insertAllFiles(final FileNode[] files, kotlin.coroutines.Continuation $completion) {
        CopyEntriesContinuation $completion1 = new CopyEntriesContinuation(this, files, null);
        // withTransaction runs the continuation body in one transaction. A suspended result is
        // passed straight back, and any finished one becomes Unit.
        Object result = RoomDatabaseKt.withTransaction(this.database, $completion1, $completion);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    public final Object insertFile(final FileNode file, kotlin.coroutines.Continuation $completion) {
        // Single-file variant with the same transaction and return handling as insertAllFiles.
        UpdateEntryContinuation $completion1 = new UpdateEntryContinuation(this, file, null);
        Object result = RoomDatabaseKt.withTransaction(this.database, $completion1, $completion);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    public final String joinPath(final long id, final String parentPath) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parentPath, "parentPath");
        String id2 = String.valueOf(id);
        // String.valueOf of a long is never empty, so the join always happens. Example: id 42 with
        // parentPath "/3/7" gives "/3/7/42", and an empty parentPath gives "/42".
        if ((id2.length() > 0 ? 1 : 0) != 0) {
            id2 = parentPath + "/" + id2;
        }
        return id2.toString();
    }

    // Ids of entries with type >= 10 at the given path or anywhere below it.
    public final Object findIdsUnderPath(final String path, kotlin.coroutines.Continuation $completion) {
        // The LIKE pattern is path followed by '/%', so for path "/3/7" it matches "/3/7/42" but
        // not "/3/70"; the equality branch adds the entry at path itself. The same string is bound
        // to both placeholders.
        String _localSql = "SELECT `id` FROM file_tree WHERE `type`>=10 AND (`path`=? OR `path` LIKE ? || '/%')";
        final int _argCount = 2;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire(_localSql, _argCount);
        int _argIndex = 1;
        _statement.bindString(_argIndex, path);
        _argIndex = 2;
        _statement.bindString(_argIndex, path);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new FileIdListQuery(this, _statement), $completion);
    }

    public final Object findPagesByIds(final long[] ids, kotlin.coroutines.Continuation $completion) {
        // The IN list gets one placeholder per id, so the argument count equals ids.length.
        // Example: ids {4, 9} build IN (?,?), binding 4 at index 1 and 9 at index 2.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM doc_page WHERE `id` IN (");
        int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _localSql = _stringBuilder.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(_localSql, "toString(...)");
        final int _argCount = 0 + ids.length;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire(_localSql, _argCount);
        int _argIndex = 1;
        for (final long id : ids) {
            _statement.bindLong(_argIndex, id);
            _argIndex++;
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new PageListQuery2(this, _statement), $completion);
    }

    public final Object findExcelPagesByIds(final long[] ids, kotlin.coroutines.Continuation $completion) {
        // Same IN-list building as findPagesByIds, run against doc_page_excel.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM doc_page_excel WHERE `id` IN (");
        int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _localSql = _stringBuilder.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(_localSql, "toString(...)");
        final int _argCount = 0 + ids.length;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire(_localSql, _argCount);
        int _argIndex = 1;
        for (final long id : ids) {
            _statement.bindLong(_argIndex, id);
            _argIndex++;
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new ExcelPathListQuery(this, _statement), $completion);
    }

    public final Object findExtraPagesByIds(final long[] ids, kotlin.coroutines.Continuation $completion) {
        // Same IN-list building as findPagesByIds, run against doc_page_extra.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM doc_page_extra WHERE `id` IN (");
        int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _localSql = _stringBuilder.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(_localSql, "toString(...)");
        final int _argCount = 0 + ids.length;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire(_localSql, _argCount);
        int _argIndex = 1;
        for (final long id : ids) {
            _statement.bindLong(_argIndex, id);
            _argIndex++;
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new OcrRecordListQuery(this, _statement), $completion);
    }

    public final Object findPagesByFileId(final long fileId, kotlin.coroutines.Continuation $completion) {
        String _localSql = "SELECT * FROM doc_page WHERE `file_id`=?";
        final int _argCount = 1;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire(_localSql, _argCount);
        int _argIndex = 1;
        // Returns every page of one file, in no set order, because the SQL has no ORDER BY.
        _statement.bindLong(_argIndex, fileId);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new PageListQuery(this, _statement), $completion);
    }

    /** The page stored in the folder [path] (its local_path), or null (PageFirstQuery). */
    public final Object loadDocPage(final String path, kotlin.coroutines.Continuation $completion) {
        // LIMIT 1 returns only the first matching row, even if several pages share a local_path.
        String _localSql = "SELECT * FROM doc_page WHERE `local_path`=? LIMIT 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire(_localSql, 1);
        _statement.bindString(1, path);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new PageFirstQuery(this, _statement), $completion);
    }

    public final Object findFilesByIds(final long[] ids, kotlin.coroutines.Continuation $completion) {
        // Same IN-list building as findPagesByIds, run against file_tree.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM file_tree WHERE `id` IN (");
        int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _localSql = _stringBuilder.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(_localSql, "toString(...)");
        final int _argCount = 0 + ids.length;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire(_localSql, _argCount);
        int _argIndex = 1;
        for (final long id : ids) {
            _statement.bindLong(_argIndex, id);
            _argIndex++;
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new FolderListQuery(this, _statement), $completion);
    }

    public final Object findChildFiles(final long parentId, kotlin.coroutines.Continuation $completion) {
        // Matches only rows whose parent_id equals the given id, not deeper descendants.
        String _localSql = "SELECT * FROM file_tree WHERE `parent_id`=?";
        final int _argCount = 1;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire(_localSql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, parentId);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new FolderListAltQuery(this, _statement), $completion);
    }

    public final Object findImgProcsByIds(final long[] ids, kotlin.coroutines.Continuation $completion) {
        // Same IN-list building as findPagesByIds, run against img_proc.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM img_proc WHERE `id` IN (");
        int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _localSql = _stringBuilder.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(_localSql, "toString(...)");
        final int _argCount = 0 + ids.length;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire(_localSql, _argCount);
        int _argIndex = 1;
        for (final long id : ids) {
            _statement.bindLong(_argIndex, id);
            _argIndex++;
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new ImageEditQuery(this, _statement), $completion);
    }

    public final Object upsertPages(final DocPage[] pages, kotlin.coroutines.Continuation $completion) {
        // Runs PageExcelHandleTask for the whole array inside one transaction, with the usual
        // suspend-or-Unit return.
        Object result = CoroutinesRoom.Companion.execute(this.database, true, new PageExcelHandleTask(this, pages), $completion);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    public final Object replaceFiles(final FileNode[] files, kotlin.coroutines.Continuation $completion) {
        // FileNodeHandleTask writes the array inside one transaction; the return handling matches
        // upsertPages.
        Object result = CoroutinesRoom.Companion.execute(this.database, true, new FileNodeHandleTask(this, files), $completion);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    /** Inserts or updates the page and gives a new page its id. */
    public final Object upsert(final DocPage page, kotlin.coroutines.Continuation $completion) {
        // The lambda wraps the page in a one-element array, runs UpsertArrayTask inline within the
        // same transaction and reads back the first id. A result of -1 leaves page.id as it was;
        // any other value is written into the page passed in, so the caller sees the id
        // afterwards.
        return CoroutinesRoom.Companion.execute(this.database, true, () -> {
            long id = new UpsertArrayTask(this, new DocPage[]{page}).call()[0];
            if (id != -1L) {
                page.id = id;
            }
            return kotlin.Unit.INSTANCE;
        }, $completion);
    }

    public final Object findFilesByName(final String name, kotlin.coroutines.Continuation $completion) {
        // The name is wrapped in % on both sides for a substring match. SQLite's LIKE ignores case
        // for ASCII letters by default.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire("SELECT * FROM file_tree WHERE `name` LIKE '%' || ? || '%'", 1);
        _statement.bindString(1, name);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new QueryEntries(this, _statement), $completion);
    }

    /** Pages whose OCR text holds the text: page id to its file id. */
    public final Object searchMatches(final String text, kotlin.coroutines.Continuation $completion) {
        // The inner join keeps only pages that have a doc_page_extra row with the same id. The
        // text is matched as a substring of that row's ocr_text.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire("SELECT doc_page.`id`, doc_page.`file_id` FROM doc_page INNER JOIN doc_page_extra ON doc_page_extra.`id`=doc_page.`id` WHERE doc_page_extra.`ocr_text` LIKE '%' || ? || '%'", 1);
        _statement.bindString(1, text);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new FileIdMapQuery(this, _statement), $completion);
    }

    public final Object findPageIdsByFileId(final long fileId, kotlin.coroutines.Continuation $completion) {
        // Selects only the id column of the file's pages.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire("SELECT `id` FROM doc_page WHERE `file_id`=?", 1);
        _statement.bindLong(1, fileId);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new LongIdArrayQuery(this, _statement), $completion);
    }

    public final Object getCountRecs(final long countId, kotlin.coroutines.Continuation $completion) {
        // Returns all count records for one count id, in no set order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire("SELECT * FROM doc_page_count_rec WHERE `count_id`=?", 1);
        _statement.bindLong(1, countId);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new DetectionBoxListQuery(this, _statement), $completion);
    }

    public final Object getOcrs(final long[] ids, kotlin.coroutines.Continuation $completion) {
        // Same IN-list building as the other id lookups, but the SQL string and argument count go
        // straight to acquire, without the toString null check.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM doc_page_ocr WHERE `id` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.length);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire(_stringBuilder.toString(), ids.length);
        int _argIndex = 1;
        for (final long id : ids) {
            _statement.bindLong(_argIndex, id);
            _argIndex++;
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new ParagraphListQuery(this, _statement), $completion);
    }

    /** Inserts or replaces the pages' extra rows (image edit, OCR, excel, count ids and OCR text). */
    public final Object replaceExtras(final DocPageExtra[] extras, kotlin.coroutines.Continuation $completion) {
        // Returns whatever PageOcrUpsertTask produces unchanged, without mapping it to Unit.
        return CoroutinesRoom.Companion.execute(this.database, true, new PageOcrUpsertTask(this, extras), $completion);
    }

    /** Documents (type 10 and above), last edited first, at most limit of them. */
    public final Object findRecentDocuments(final int limit, kotlin.coroutines.Continuation $completion) {
        // The limit is bound as a long. The most recently updated rows come first, and ties have
        // no set order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.acquire("SELECT * FROM file_tree WHERE `type`>=10 ORDER BY `update_time` DESC LIMIT ?", 1);
        _statement.bindLong(1, limit);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.Companion.execute(this.database, false, _cancellationSignal, new QueryEntries(this, _statement), $completion);
    }

    /** Deletes the pages' doc_page rows (their extra rows go by cascade). */
    public final Object deleteByExtra(final DocPage[] pages, kotlin.coroutines.Continuation $completion) {
        // Like replaceExtras, returns the task's result unchanged.
        return CoroutinesRoom.Companion.execute(this.database, true, new BatchDeleteTask(this, pages), $completion);
    }

    public static final int DATA_LEVEL = 0;
}
