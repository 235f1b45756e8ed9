/*
 * Provides the Room database for this app: it lazily hands out DAO objects, declares a version 5
 * schema of twelve tables, and builds the open helper that creates, drops, validates and opens
 * that schema. On open, the delegate stores the connection, turns on foreign keys, starts the
 * invalidation tracker and then runs the registered callbacks. clearAllTables,
 * createInvalidationTracker, createAllTables, dropAllTables and onValidateSchema each name the
 * same twelve tables, so adding or renaming a table means changing all five together.
 * getAutoMigrations supplies the upgrade steps from version 1 through 5.
 */
package app.data.db;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.dao.ConvertFileDao;
import app.data.dao.DaoFactory;
import app.data.dao.FileDao;
import app.data.dao.StatDao;
import app.data.dao.TagDao;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import java.util.Collections;

/**
 * Final subclass of AppDB that implements its abstract DAO accessors and the database hooks Room
 * calls while opening and migrating the file.
 */
@StabilityInferred(parameters = 0)
public final class AppDB_Impl extends AppDB {
   /**
    * Holds the object returned by both fileDao and statDao; it is built on the first getValue
    * call.
    */
   public final Lazy docPageLazy;
   /**
    * Holds the object returned by convertFileDao, built on first use from DaoFactory selector 0.
    */
   public final Lazy statAdLazy;
   /**
    * Holds the object returned by tagDao, built on first use from DaoFactory selector 3.
    */
   public final Lazy tagLazy;

   /**
    * Builds only the Lazy wrappers, so no DAO exists until an accessor first calls getValue.
    * Kotlin's lazy(initializer) synchronizes that first call, so concurrent callers get one shared
    * instance.
    */
   public AppDB_Impl() {
      // Each DaoFactory receives this database and a selector number; the number decides which DAO
      // the factory builds.
      this.docPageLazy = LazyKt.lazy(new DaoFactory(this, 1));
      this.tagLazy = LazyKt.lazy(new DaoFactory(this, 3));
      // Created but never kept
      LazyKt.lazy(new DaoFactory(this, 2));
      this.statAdLazy = LazyKt.lazy(new DaoFactory(this, 0));
   }

   /**
    * Static getter for the callback list, which the anonymous open-helper delegate below uses to
    * reach the database's registered callbacks.
    */
   public static final List getCallbacks(AppDB_Impl impl) {
      return impl.mCallbacks;
   }

   /**
    * Static setter the delegate uses in onOpen to record the live connection on this instance
    * before any callback runs.
    */
   public static final void setDatabase(AppDB_Impl impl, SupportSQLiteDatabase database) {
      impl.mDatabase = database;
   }

   /**
    * Returns the DAO from statAdLazy, cast to ConvertFileDao, so the cast only holds if selector 0
    * builds that type.
    */
   @Override
   public final ConvertFileDao convertFileDao() {
      return (ConvertFileDao)this.statAdLazy.getValue();
   }

   /**
    * Empties every table but keeps the schema; any exception from a DELETE skips
    * setTransactionSuccessful, so endTransaction rolls all of the deletes back.
    */
   @Override
   public final void clearAllTables() {
      // Throws if called on the main thread, because the deletes, checkpoint and VACUUM can block
      // for a long time.
      super.assertNotMainThread();
      SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();

      try {
         super.beginTransaction();
         // Defers foreign key checks until commit, so the DELETEs can run in any order; for
         // example, deleting file_tree before doc_page does not fail while pages still point at
         // removed files.
         writableDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
         writableDatabase.execSQL("DELETE FROM `file_tree`");
         writableDatabase.execSQL("DELETE FROM `img_proc`");
         writableDatabase.execSQL("DELETE FROM `doc_page`");
         writableDatabase.execSQL("DELETE FROM `doc_page_extra`");
         writableDatabase.execSQL("DELETE FROM `doc_page_ocr`");
         writableDatabase.execSQL("DELETE FROM `doc_page_excel`");
         writableDatabase.execSQL("DELETE FROM `doc_page_count`");
         writableDatabase.execSQL("DELETE FROM `doc_page_count_rec`");
         writableDatabase.execSQL("DELETE FROM `tag`");
         writableDatabase.execSQL("DELETE FROM `tag_x_file`");
         writableDatabase.execSQL("DELETE FROM `stat_ad_record`");
         writableDatabase.execSQL("DELETE FROM `convert_file`");
         // Marks the transaction for commit only after all twelve DELETEs succeed.
         super.setTransactionSuccessful();
      } finally {
         // Commits or rolls back first, since the checkpoint and VACUUM below must run outside the
         // transaction.
         super.endTransaction();
         // Forces a full write-ahead log checkpoint so the deletes reach the main file; the cursor
         // is closed at once because only the side effect is needed.
         writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
         // VACUUM fails inside an open transaction, so it runs only when the connection is not
         // already in one, for example when a caller had begun an outer transaction.
         if (!writableDatabase.inTransaction()) {
            writableDatabase.execSQL("VACUUM");
         }
      }
   }

   /**
    * Builds the tracker that tells observers when any of the listed tables change.
    */
   @Override
   public final InvalidationTracker createInvalidationTracker() {
      // Both maps are empty because the schema has no FTS shadow tables and no views to map onto
      // base tables.
      HashMap shadowTablesMap = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      // Lists the same twelve tables as createAllTables; a table left out here would never trigger
      // change notifications for observers.
      return new InvalidationTracker(this, shadowTablesMap, viewTables, "file_tree", "img_proc", "doc_page", "doc_page_extra", "doc_page_ocr", "doc_page_excel", "doc_page_count", "doc_page_count_rec", "tag", "tag_x_file", "stat_ad_record", "convert_file");
   }

   /**
    * Wraps the schema delegate in a RoomOpenHelper and asks the configured factory for the real
    * SQLite helper.
    */
   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      Intrinsics.checkNotNullParameter(config, "config");
      // The argument 5 is the schema version; Room compares it with the file's version to decide
      // whether to create, migrate or destructively rebuild.
      RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
         @Override
         public final void createAllTables(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            // Every statement uses IF NOT EXISTS, so running createAllTables on a file that
            // already has some of the tables leaves those tables as they are.
            db.execSQL("CREATE TABLE IF NOT EXISTS `file_tree` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL DEFAULT 0, `path` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `img_proc` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quad` TEXT, `filter_type` INTEGER, `rotate` REAL NOT NULL, `doodle_path` TEXT, `watermark` TEXT)");
            // Deleting a file_tree row cascades to its pages, for example removing file 7 deletes
            // every doc_page with file_id 7, which then cascades again to doc_page_extra. These
            // cascades run only when foreign_keys is ON, which onOpen sets.
            db.execSQL("CREATE TABLE IF NOT EXISTS `doc_page` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_id` INTEGER NOT NULL, `page_number` INTEGER NOT NULL, `local_path` TEXT NOT NULL DEFAULT '', `origin_img_path` TEXT NOT NULL, `img_path` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, FOREIGN KEY(`file_id`) REFERENCES `file_tree`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_doc_page_file_id` ON `doc_page` (`file_id`)");
            // id is both the primary key and a foreign key to doc_page.id, so each page has at
            // most one extra row. The other *_id columns have no foreign key, so deleting a page
            // leaves their img_proc, OCR, Excel and count rows in place.
            db.execSQL("CREATE TABLE IF NOT EXISTS `doc_page_extra` (`id` INTEGER NOT NULL, `img_proc_id` INTEGER NOT NULL, `ocr_id` INTEGER NOT NULL, `excel_id` INTEGER NOT NULL, `count_id` INTEGER NOT NULL, `measure_id` INTEGER NOT NULL, `ocr_text` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `doc_page`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_doc_page_extra_img_proc_id` ON `doc_page_extra` (`img_proc_id`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_doc_page_extra_ocr_id` ON `doc_page_extra` (`ocr_id`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_doc_page_extra_excel_id` ON `doc_page_extra` (`excel_id`)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `doc_page_ocr` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lang` TEXT, `text` TEXT, `json` TEXT, `auto_paragraph` INTEGER NOT NULL, `image_width` INTEGER NOT NULL DEFAULT 0, `image_height` INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `doc_page_excel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `excel_path` TEXT NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `doc_page_count` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `count` INTEGER NOT NULL, `remark` TEXT NOT NULL, `count_type` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER NOT NULL)");
            // Recognition rows cascade from doc_page_count: deleting a count removes all of its
            // rec rows through count_id.
            db.execSQL("CREATE TABLE IF NOT EXISTS `doc_page_count_rec` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `count_id` INTEGER NOT NULL, `cls` TEXT NOT NULL, `score` REAL NOT NULL, `confidence` REAL NOT NULL, `img_width` INTEGER NOT NULL, `img_height` INTEGER NOT NULL, `left` REAL NOT NULL, `top` REAL NOT NULL, `right` REAL NOT NULL, `bottom` REAL NOT NULL, `byUser` INTEGER NOT NULL, FOREIGN KEY(`count_id`) REFERENCES `doc_page_count`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_doc_page_count_rec_count_id` ON `doc_page_count_rec` (`count_id`)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `tag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `seq` INTEGER NOT NULL)");
            // The composite primary key stops the same tag from being linked to the same file
            // twice, and deleting either the tag or the file removes the link.
            db.execSQL("CREATE TABLE IF NOT EXISTS `tag_x_file` (`tag_id` INTEGER NOT NULL, `file_id` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`tag_id`, `file_id`), FOREIGN KEY(`tag_id`) REFERENCES `tag`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`file_id`) REFERENCES `file_tree`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_tag_x_file_tag_id` ON `tag_x_file` (`tag_id`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_tag_x_file_file_id` ON `tag_x_file` (`file_id`)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `stat_ad_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `slot_id` TEXT NOT NULL, `code_id` TEXT NOT NULL, `platform` TEXT NOT NULL, `action` TEXT NOT NULL, `create_time` INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `convert_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localFilePath` TEXT NOT NULL, `downFilePath` TEXT NOT NULL, `key` TEXT NOT NULL, `toFormat` TEXT NOT NULL, `owner` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `type` TEXT NOT NULL, `status` INTEGER NOT NULL, `err` INTEGER NOT NULL, `lang` INTEGER NOT NULL, `level` INTEGER NOT NULL, `calcTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
            // Bookkeeping table where Room keeps the schema identity hash it checks each time the
            // file is opened.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The fixed row id with INSERT OR REPLACE keeps exactly one row; the hash must stay
            // identical to the first hash string passed to RoomOpenHelper below, or opening
            // reports a schema mismatch.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e876b2bb9dd1bb39f442b2ba41a283e0')");
         }

         // Used for destructive rebuilds: it removes all twelve tables and then tells each
         // callback, so every row is lost.
         @Override
         public final void dropAllTables(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            db.execSQL("DROP TABLE IF EXISTS `file_tree`");
            db.execSQL("DROP TABLE IF EXISTS `img_proc`");
            db.execSQL("DROP TABLE IF EXISTS `doc_page`");
            db.execSQL("DROP TABLE IF EXISTS `doc_page_extra`");
            db.execSQL("DROP TABLE IF EXISTS `doc_page_ocr`");
            db.execSQL("DROP TABLE IF EXISTS `doc_page_excel`");
            db.execSQL("DROP TABLE IF EXISTS `doc_page_count`");
            db.execSQL("DROP TABLE IF EXISTS `doc_page_count_rec`");
            db.execSQL("DROP TABLE IF EXISTS `tag`");
            db.execSQL("DROP TABLE IF EXISTS `tag_x_file`");
            db.execSQL("DROP TABLE IF EXISTS `stat_ad_record`");
            db.execSQL("DROP TABLE IF EXISTS `convert_file`");
            // The callback list may be null, so it is checked before iterating; this same pattern
            // repeats in onCreate and onOpen.
            List callbacks = AppDB_Impl.getCallbacks(AppDB_Impl.this);
            if (callbacks != null) {
               Iterator iterator = callbacks.iterator();

               while(iterator.hasNext()) {
                  ((Callback)iterator.next()).onDestructiveMigration(db);
               }
            }

         }

         // Runs after createAllTables on a new file and only forwards the event to each registered
         // callback.
         @Override
         public final void onCreate(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            List callbacks = AppDB_Impl.getCallbacks(AppDB_Impl.this);
            if (callbacks != null) {
               Iterator iterator = callbacks.iterator();

               while(iterator.hasNext()) {
                  ((Callback)iterator.next()).onCreate(db);
               }
            }

         }

         // Order matters: the connection is stored first, then foreign keys and the tracker are
         // set up, so callbacks see a fully configured database.
         @Override
         public final void onOpen(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            AppDB_Impl.setDatabase(AppDB_Impl.this, db);
            // SQLite turns foreign key enforcement off for each new connection, so without this
            // line none of the ON DELETE CASCADE rules above would fire.
            db.execSQL("PRAGMA foreign_keys = ON");
            // Sets up the tracking state the invalidation tracker needs on this connection before
            // any query can report changes.
            AppDB_Impl.this.internalInitInvalidationTracker(db);
            List callbacks = AppDB_Impl.getCallbacks(AppDB_Impl.this);
            if (callbacks != null) {
               Iterator iterator = callbacks.iterator();

               while(iterator.hasNext()) {
                  ((Callback)iterator.next()).onOpen(db);
               }
            }

         }

         // Runs before migrations and removes any FTS sync triggers so that migration steps can
         // change tables freely. The schema shown declares no FTS tables.
         @Override
         public final void onPreMigrate(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            DBUtil.dropFtsSyncTriggers(db);
         }

         // Compares each table's expected shape with what TableInfo reads from the file, in the
         // same order as createAllTables, and returns at the first mismatch. For example, if
         // doc_page lacked its file_id index, the check would stop at doc_page, and the tables
         // after it would not be compared.
         @Override
         public final ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            // Each map key is a column name, and the map's starting size equals the number of
            // columns the table has.
            HashMap columns = new HashMap(7);
            // The fourth argument is the column's position in the primary key, 1 for id here and 0
            // for columns outside the key; the fifth argument is the default exactly as written in
            // the DDL, or null if there is none.
            columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
            columns.put("name", new Column("name", "TEXT", true, 0, null, 1));
            columns.put("type", new Column("type", "INTEGER", true, 0, null, 1));
            // The default "0" must match the DEFAULT 0 text in the CREATE statement, because
            // defaults are compared as text.
            columns.put("parent_id", new Column("parent_id", "INTEGER", true, 0, "0", 1));
            columns.put("path", new Column("path", "TEXT", true, 0, null, 1));
            columns.put("create_time", new Column("create_time", "INTEGER", true, 0, null, 1));
            columns.put("update_time", new Column("update_time", "INTEGER", true, 0, null, 1));
            HashSet foreignKeys = new HashSet(0);
            HashSet indices = new HashSet(0);
            // file_tree has no foreign keys or indices, so both sets are empty; the empty sets
            // must still match what the file reports.
            TableInfo expected = new TableInfo("file_tree", columns, foreignKeys, indices);
            TableInfo.Companion companion = TableInfo.Companion;
            // Reads the actual columns, foreign keys and indices of the table from the open file.
            TableInfo found = companion.read(db, "file_tree");
            // TableInfo equality covers the table name, columns, foreign keys and indices. One
            // difference fails the check.
            if (!expected.equals(found)) {
               // The message names the table, its entity class and both the expected and found
               // shapes, so a maintainer can see the mismatch when opening fails.
               return new ValidationResult(false, "file_tree(app.data.db.FileNode).\n Expected:\n" + expected + "\n Found:\n" + found);
            } else {
               columns = new HashMap(6);
               columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
               columns.put("quad", new Column("quad", "TEXT", false, 0, null, 1));
               columns.put("filter_type", new Column("filter_type", "INTEGER", false, 0, null, 1));
               columns.put("rotate", new Column("rotate", "REAL", true, 0, null, 1));
               columns.put("doodle_path", new Column("doodle_path", "TEXT", false, 0, null, 1));
               columns.put("watermark", new Column("watermark", "TEXT", false, 0, null, 1));
               foreignKeys = new HashSet(0);
               indices = new HashSet(0);
               expected = new TableInfo("img_proc", columns, foreignKeys, indices);
               found = companion.read(db, "img_proc");
               if (!expected.equals(found)) {
                  return new ValidationResult(false, "img_proc(app.data.db.ImgProc).\n Expected:\n" + expected + "\n Found:\n" + found);
               } else {
                  columns = new HashMap(8);
                  columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                  columns.put("file_id", new Column("file_id", "INTEGER", true, 0, null, 1));
                  columns.put("page_number", new Column("page_number", "INTEGER", true, 0, null, 1));
                  columns.put("local_path", new Column("local_path", "TEXT", true, 0, "''", 1));
                  columns.put("origin_img_path", new Column("origin_img_path", "TEXT", true, 0, null, 1));
                  columns.put("img_path", new Column("img_path", "TEXT", false, 0, null, 1));
                  columns.put("create_time", new Column("create_time", "INTEGER", true, 0, null, 1));
                  columns.put("update_time", new Column("update_time", "INTEGER", true, 0, null, 1));
                  foreignKeys = new HashSet(1);
                  foreignKeys.add(new ForeignKey("file_tree", "CASCADE", "NO ACTION", CollectionsKt.listOf("file_id"), CollectionsKt.listOf("id")));
                  indices = new HashSet(1);
                  // A non-unique ascending index on file_id, matching index_doc_page_file_id in
                  // createAllTables.
                  indices.add(new Index("index_doc_page_file_id", false, CollectionsKt.listOf("file_id"), CollectionsKt.listOf("ASC")));
                  expected = new TableInfo("doc_page", columns, foreignKeys, indices);
                  found = companion.read(db, "doc_page");
                  if (!expected.equals(found)) {
                     return new ValidationResult(false, "doc_page(app.data.db.DocPage).\n Expected:\n" + expected + "\n Found:\n" + found);
                  } else {
                     columns = new HashMap(7);
                     columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                     columns.put("img_proc_id", new Column("img_proc_id", "INTEGER", true, 0, null, 1));
                     columns.put("ocr_id", new Column("ocr_id", "INTEGER", true, 0, null, 1));
                     columns.put("excel_id", new Column("excel_id", "INTEGER", true, 0, null, 1));
                     columns.put("count_id", new Column("count_id", "INTEGER", true, 0, null, 1));
                     columns.put("measure_id", new Column("measure_id", "INTEGER", true, 0, null, 1));
                     columns.put("ocr_text", new Column("ocr_text", "TEXT", false, 0, null, 1));
                     foreignKeys = new HashSet(1);
                     // This self-named id column both holds the primary key and references
                     // doc_page.id, mirroring the one-to-one rule of the DDL.
                     foreignKeys.add(new ForeignKey("doc_page", "CASCADE", "NO ACTION", CollectionsKt.listOf("id"), CollectionsKt.listOf("id")));
                     indices = new HashSet(3);
                     indices.add(new Index("index_doc_page_extra_img_proc_id", false, CollectionsKt.listOf("img_proc_id"), CollectionsKt.listOf("ASC")));
                     indices.add(new Index("index_doc_page_extra_ocr_id", false, CollectionsKt.listOf("ocr_id"), CollectionsKt.listOf("ASC")));
                     indices.add(new Index("index_doc_page_extra_excel_id", false, CollectionsKt.listOf("excel_id"), CollectionsKt.listOf("ASC")));
                     expected = new TableInfo("doc_page_extra", columns, foreignKeys, indices);
                     found = companion.read(db, "doc_page_extra");
                     if (!expected.equals(found)) {
                        return new ValidationResult(false, "doc_page_extra(app.data.db.DocPageExtra).\n Expected:\n" + expected + "\n Found:\n" + found);
                     } else {
                        columns = new HashMap(7);
                        columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                        columns.put("lang", new Column("lang", "TEXT", false, 0, null, 1));
                        columns.put("text", new Column("text", "TEXT", false, 0, null, 1));
                        columns.put("json", new Column("json", "TEXT", false, 0, null, 1));
                        columns.put("auto_paragraph", new Column("auto_paragraph", "INTEGER", true, 0, null, 1));
                        columns.put("image_width", new Column("image_width", "INTEGER", true, 0, "0", 1));
                        columns.put("image_height", new Column("image_height", "INTEGER", true, 0, "0", 1));
                        foreignKeys = new HashSet(0);
                        indices = new HashSet(0);
                        expected = new TableInfo("doc_page_ocr", columns, foreignKeys, indices);
                        found = companion.read(db, "doc_page_ocr");
                        if (!expected.equals(found)) {
                           return new ValidationResult(false, "doc_page_ocr(app.data.db.DocPageOcr).\n Expected:\n" + expected + "\n Found:\n" + found);
                        } else {
                           columns = new HashMap(2);
                           columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                           columns.put("excel_path", new Column("excel_path", "TEXT", true, 0, null, 1));
                           foreignKeys = new HashSet(0);
                           indices = new HashSet(0);
                           expected = new TableInfo("doc_page_excel", columns, foreignKeys, indices);
                           found = companion.read(db, "doc_page_excel");
                           if (!expected.equals(found)) {
                              return new ValidationResult(false, "doc_page_excel(app.data.db.DocPageExcel).\n Expected:\n" + expected + "\n Found:\n" + found);
                           } else {
                              columns = new HashMap(5);
                              columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                              columns.put("count", new Column("count", "INTEGER", true, 0, null, 1));
                              columns.put("remark", new Column("remark", "TEXT", true, 0, null, 1));
                              columns.put("count_type", new Column("count_type", "INTEGER", true, 0, "0", 1));
                              columns.put("create_time", new Column("create_time", "INTEGER", true, 0, null, 1));
                              foreignKeys = new HashSet(0);
                              indices = new HashSet(0);
                              expected = new TableInfo("doc_page_count", columns, foreignKeys, indices);
                              found = companion.read(db, "doc_page_count");
                              if (!expected.equals(found)) {
                                 return new ValidationResult(false, "doc_page_count(app.data.db.DocPageCount).\n Expected:\n" + expected + "\n Found:\n" + found);
                              } else {
                                 columns = new HashMap(12);
                                 columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                 columns.put("count_id", new Column("count_id", "INTEGER", true, 0, null, 1));
                                 columns.put("cls", new Column("cls", "TEXT", true, 0, null, 1));
                                 columns.put("score", new Column("score", "REAL", true, 0, null, 1));
                                 columns.put("confidence", new Column("confidence", "REAL", true, 0, null, 1));
                                 columns.put("img_width", new Column("img_width", "INTEGER", true, 0, null, 1));
                                 columns.put("img_height", new Column("img_height", "INTEGER", true, 0, null, 1));
                                 columns.put("left", new Column("left", "REAL", true, 0, null, 1));
                                 columns.put("top", new Column("top", "REAL", true, 0, null, 1));
                                 columns.put("right", new Column("right", "REAL", true, 0, null, 1));
                                 columns.put("bottom", new Column("bottom", "REAL", true, 0, null, 1));
                                 columns.put("byUser", new Column("byUser", "INTEGER", true, 0, null, 1));
                                 foreignKeys = new HashSet(1);
                                 foreignKeys.add(new ForeignKey("doc_page_count", "CASCADE", "NO ACTION", CollectionsKt.listOf("count_id"), CollectionsKt.listOf("id")));
                                 indices = new HashSet(1);
                                 indices.add(new Index("index_doc_page_count_rec_count_id", false, CollectionsKt.listOf("count_id"), CollectionsKt.listOf("ASC")));
                                 expected = new TableInfo("doc_page_count_rec", columns, foreignKeys, indices);
                                 found = companion.read(db, "doc_page_count_rec");
                                 if (!expected.equals(found)) {
                                    return new ValidationResult(false, "doc_page_count_rec(app.data.db.DocPageCountRec).\n Expected:\n" + expected + "\n Found:\n" + found);
                                 } else {
                                    columns = new HashMap(3);
                                    columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                    columns.put("text", new Column("text", "TEXT", true, 0, null, 1));
                                    columns.put("seq", new Column("seq", "INTEGER", true, 0, null, 1));
                                    foreignKeys = new HashSet(0);
                                    indices = new HashSet(0);
                                    expected = new TableInfo("tag", columns, foreignKeys, indices);
                                    found = companion.read(db, "tag");
                                    if (!expected.equals(found)) {
                                       return new ValidationResult(false, "tag(app.data.db.Tag).\n Expected:\n" + expected + "\n Found:\n" + found);
                                    } else {
                                       columns = new HashMap(3);
                                       // Key positions 1 and 2 encode the composite primary key
                                       // order (tag_id, file_id); swapping them would no longer
                                       // match the file.
                                       columns.put("tag_id", new Column("tag_id", "INTEGER", true, 1, null, 1));
                                       columns.put("file_id", new Column("file_id", "INTEGER", true, 2, null, 1));
                                       columns.put("create_time", new Column("create_time", "INTEGER", true, 0, null, 1));
                                       foreignKeys = new HashSet(2);
                                       foreignKeys.add(new ForeignKey("tag", "CASCADE", "NO ACTION", CollectionsKt.listOf("tag_id"), CollectionsKt.listOf("id")));
                                       foreignKeys.add(new ForeignKey("file_tree", "CASCADE", "NO ACTION", CollectionsKt.listOf("file_id"), CollectionsKt.listOf("id")));
                                       indices = new HashSet(2);
                                       indices.add(new Index("index_tag_x_file_tag_id", false, CollectionsKt.listOf("tag_id"), CollectionsKt.listOf("ASC")));
                                       indices.add(new Index("index_tag_x_file_file_id", false, CollectionsKt.listOf("file_id"), CollectionsKt.listOf("ASC")));
                                       expected = new TableInfo("tag_x_file", columns, foreignKeys, indices);
                                       found = companion.read(db, "tag_x_file");
                                       if (!expected.equals(found)) {
                                          return new ValidationResult(false, "tag_x_file(app.data.db.TagXFile).\n Expected:\n" + expected + "\n Found:\n" + found);
                                       } else {
                                          columns = new HashMap(6);
                                          columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                          columns.put("slot_id", new Column("slot_id", "TEXT", true, 0, null, 1));
                                          columns.put("code_id", new Column("code_id", "TEXT", true, 0, null, 1));
                                          columns.put("platform", new Column("platform", "TEXT", true, 0, null, 1));
                                          columns.put("action", new Column("action", "TEXT", true, 0, null, 1));
                                          columns.put("create_time", new Column("create_time", "INTEGER", true, 0, null, 1));
                                          foreignKeys = new HashSet(0);
                                          indices = new HashSet(0);
                                          expected = new TableInfo("stat_ad_record", columns, foreignKeys, indices);
                                          found = companion.read(db, "stat_ad_record");
                                          if (!expected.equals(found)) {
                                             return new ValidationResult(false, "stat_ad_record(app.data.db.StatAdRecord).\n Expected:\n" + expected + "\n Found:\n" + found);
                                          } else {
                                             columns = new HashMap(14);
                                             columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
                                             columns.put("localFilePath", new Column("localFilePath", "TEXT", true, 0, null, 1));
                                             columns.put("downFilePath", new Column("downFilePath", "TEXT", true, 0, null, 1));
                                             columns.put("key", new Column("key", "TEXT", true, 0, null, 1));
                                             columns.put("toFormat", new Column("toFormat", "TEXT", true, 0, null, 1));
                                             columns.put("owner", new Column("owner", "TEXT", true, 0, null, 1));
                                             columns.put("downloadUrl", new Column("downloadUrl", "TEXT", true, 0, null, 1));
                                             columns.put("type", new Column("type", "TEXT", true, 0, null, 1));
                                             columns.put("status", new Column("status", "INTEGER", true, 0, null, 1));
                                             columns.put("err", new Column("err", "INTEGER", true, 0, null, 1));
                                             columns.put("lang", new Column("lang", "INTEGER", true, 0, null, 1));
                                             columns.put("level", new Column("level", "INTEGER", true, 0, null, 1));
                                             columns.put("calcTime", new Column("calcTime", "INTEGER", true, 0, null, 1));
                                             columns.put("createTime", new Column("createTime", "INTEGER", true, 0, null, 1));
                                             foreignKeys = new HashSet(0);
                                             indices = new HashSet(0);
                                             expected = new TableInfo("convert_file", columns, foreignKeys, indices);
                                             found = companion.read(db, "convert_file");
                                             if (!expected.equals(found)) {
                                                return new ValidationResult(false, "convert_file(app.data.db.ConvertFile).\n Expected:\n" + expected + "\n Found:\n" + found);
                                             } else {
                                                // Reached only when all twelve tables match, and
                                                // only then does Room accept the schema.
                                                return new ValidationResult(true, null);
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         // No work is needed after migrating beyond the null check.
         @Override
         public final void onPostMigrate(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
         }
      }, "e876b2bb9dd1bb39f442b2ba41a283e0", "156280ce00293897eb1cf306b1b78632");
      // The RoomOpenHelper is installed as the SQLite callback, so it receives the create, upgrade
      // and open events and routes them to the delegate above.
      Configuration configuration = Configuration.Companion.builder(config.context).name(config.name).callback(openHelper).build();
      // The factory in the configuration decides the concrete SQLite helper; this method only
      // configures it.
      return config.sqliteOpenHelperFactory.create(configuration);
   }

   /**
    * Returns the object from docPageLazy cast to FileDao, creating it on the first call.
    */
   @Override
   public final FileDao fileDao() {
      return (FileDao)this.docPageLazy.getValue();
   }

   /**
    * Returns the same lazily built object as fileDao, cast to FileDao.
    */
   @Override
   public final FileDao statDao() {
      return (FileDao)this.docPageLazy.getValue();
   }

   /**
    * Returns the object from tagLazy, built on first call by DaoFactory selector 3.
    */
   @Override
   public final TagDao tagDao() {
      return (TagDao)this.tagLazy.getValue();
   }

   /**
    * Supplies the upgrade chain one step at a time, so a version 1 file passes through 1→2, 2→3,
    * 3→4 and 4→5 in turn.
    */
   @Override
   public final List getAutoMigrations(Map autoMigrationSpecs) {
      Intrinsics.checkNotNullParameter(autoMigrationSpecs, "autoMigrationSpecs");
      // None of these steps takes a spec, which is consistent with getRequiredAutoMigrationSpecs
      // returning an empty set.
      ArrayList migrations = new ArrayList();
      migrations.add(new AppDB_AutoMigration_1_2_Impl());
      migrations.add(new AppDB_AutoMigration_2_3_Impl());
      migrations.add(new AppDB_AutoMigration_3_4_Impl());
      migrations.add(new AppDB_AutoMigration_4_5_Impl());
      return migrations;
   }

   /**
    * An empty set means no auto migration needs a user-supplied spec object.
    */
   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   /**
    * Maps each DAO class to the type converters it needs.
    */
   @Override
   public final Map getRequiredTypeConverters() {
      // Every list is empty, so no DAO declares a required type converter.
      HashMap converters = new HashMap();
      converters.put(FileDao.class, Collections.emptyList());
      converters.put(TagDao.class, Collections.emptyList());
      converters.put(StatDao.class, Collections.emptyList());
      converters.put(ConvertFileDao.class, Collections.emptyList());
      return converters;
   }
}
