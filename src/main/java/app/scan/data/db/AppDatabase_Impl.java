/*
 * Concrete database that defines a three-table SQLite schema, checks an existing database against
 * it, and lazily creates the file-node DAO. The open callback built in f carries two hooks: one
 * creates the tables, indexes and identity row, and the other compares each table's actual
 * description with the expected one, failing at the first mismatch. f then bundles context, name
 * and callback into the settings passed to the configuration's factory. The other overrides report
 * the tracked table names, an empty auto-migration setup and the DAO class list.
 */
package app.scan.data.db;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.FileNodeDao;
import dao.FileNodeDao_Impl;

import v1.e_2;
import v1.j_2;
import v1.t_2;

import y1.d_2;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO; volatile so that a thread taking the unlocked fast path in getFileNodeDao sees a
   * fully constructed instance.
   */
  public volatile FileNodeDao_Impl fileNodeDao;

  @Override
  public final d_2 f(e_2 config) {
    // The callback pairs the configuration with the create hook and the validation hook below.
    final t_2 _openCallback = new t_2(config, new t_2.a_2() {
      // Creates the schema and stores its identity hash
      @Override
      public final void a(y1.b_2 db) {
        final z1.a_2 _db = (z1.a_2) db;
        // parent_id defaults to 0, which the expected column entry below mirrors with the default
        // "0".
        _db.q("CREATE TABLE IF NOT EXISTS `file_node` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent_id` INTEGER NOT NULL DEFAULT 0, `key` TEXT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL)");
        _db.q("CREATE INDEX IF NOT EXISTS `index_file_node_parent_id_key` ON `file_node` (`parent_id`, `key`)");
        // Deleting a file_node row also deletes its pages through ON DELETE CASCADE on file_id.
        _db.q("CREATE TABLE IF NOT EXISTS `document_page` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_id` INTEGER NOT NULL, `page_number` INTEGER NOT NULL, `img_path` TEXT, `origin_img_path` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, FOREIGN KEY(`file_id`) REFERENCES `file_node`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.q("CREATE INDEX IF NOT EXISTS `index_document_page_file_id_page_number` ON `document_page` (`file_id`, `page_number`)");
        // The primary key here is also the foreign key to document_page, so a page has at most one
        // extra row and losing the page removes it by cascade.
        _db.q("CREATE TABLE IF NOT EXISTS `document_page_extra` (`id` INTEGER NOT NULL, `ocr_lang` TEXT, `ocr_text` TEXT, `ocr_json` TEXT, `auto_paragraph` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `document_page`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single identity row even if this hook runs
        // again.
        _db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d9b33b4bb2dab2dcac2e1ffa102f87c')");
      }

      // Compares the expected tables with the ones found in the database
      @Override
      public final t_2.b_2 b(y1.b_2 db) {
        // The expected file_node description must match the CREATE TABLE above column by column; a
        // change to one without the other makes validation fail.
        final HashMap<String, x1.a_2.a_3> _columnsFileNode = new HashMap<String, x1.a_2.a_3>(7);
        _columnsFileNode.put("id", new x1.a_2.a_3("id", "INTEGER", true, 1, null, 1));
        _columnsFileNode.put("parent_id", new x1.a_2.a_3("parent_id", "INTEGER", true, 0, "0", 1));
        _columnsFileNode.put("key", new x1.a_2.a_3("key", "TEXT", true, 0, null, 1));
        _columnsFileNode.put("type", new x1.a_2.a_3("type", "INTEGER", true, 0, null, 1));
        _columnsFileNode.put("name", new x1.a_2.a_3("name", "TEXT", true, 0, null, 1));
        _columnsFileNode.put("create_time", new x1.a_2.a_3("create_time", "INTEGER", true, 0, null, 1));
        _columnsFileNode.put("update_time", new x1.a_2.a_3("update_time", "INTEGER", true, 0, null, 1));
        final HashSet<x1.a_2.b_2> _foreignKeysFileNode = new HashSet<x1.a_2.b_2>(0);
        final HashSet<x1.a_2.d_2> _indicesFileNode = new HashSet<x1.a_2.d_2>(1);
        _indicesFileNode.add(new x1.a_2.d_2("index_file_node_parent_id_key", false, Arrays.asList("parent_id", "key"), Arrays.asList("ASC", "ASC")));
        final x1.a_2 _infoFileNode = new x1.a_2("file_node", _columnsFileNode, _foreignKeysFileNode, _indicesFileNode);
        // Reads what the database actually holds for file_node; a difference returns a failed
        // result and skips the remaining tables.
        final x1.a_2 _existingFileNode = x1.a_2.a(db, "file_node");
        if (!_infoFileNode.equals(_existingFileNode)) {
          // The message lists both the expected and the found description.
          return new t_2.b_2(false, "file_node(app.scan.data.db.FileNode).\n"
                  + " Expected:\n" + _infoFileNode + "\n"
                  + " Found:\n" + _existingFileNode);
        }
        // Same check for document_page, including its cascading foreign key to file_node and its
        // (file_id, page_number) index.
        final HashMap<String, x1.a_2.a_3> _columnsDocumentPage = new HashMap<String, x1.a_2.a_3>(7);
        _columnsDocumentPage.put("id", new x1.a_2.a_3("id", "INTEGER", true, 1, null, 1));
        _columnsDocumentPage.put("file_id", new x1.a_2.a_3("file_id", "INTEGER", true, 0, null, 1));
        _columnsDocumentPage.put("page_number", new x1.a_2.a_3("page_number", "INTEGER", true, 0, null, 1));
        _columnsDocumentPage.put("img_path", new x1.a_2.a_3("img_path", "TEXT", false, 0, null, 1));
        _columnsDocumentPage.put("origin_img_path", new x1.a_2.a_3("origin_img_path", "TEXT", false, 0, null, 1));
        _columnsDocumentPage.put("create_time", new x1.a_2.a_3("create_time", "INTEGER", true, 0, null, 1));
        _columnsDocumentPage.put("update_time", new x1.a_2.a_3("update_time", "INTEGER", true, 0, null, 1));
        final HashSet<x1.a_2.b_2> _foreignKeysDocumentPage = new HashSet<x1.a_2.b_2>(1);
        _foreignKeysDocumentPage.add(new x1.a_2.b_2("file_node", "CASCADE", "NO ACTION", Arrays.asList("file_id"), Arrays.asList("id")));
        final HashSet<x1.a_2.d_2> _indicesDocumentPage = new HashSet<x1.a_2.d_2>(1);
        _indicesDocumentPage.add(new x1.a_2.d_2("index_document_page_file_id_page_number", false, Arrays.asList("file_id", "page_number"), Arrays.asList("ASC", "ASC")));
        final x1.a_2 _infoDocumentPage = new x1.a_2("document_page", _columnsDocumentPage, _foreignKeysDocumentPage, _indicesDocumentPage);
        final x1.a_2 _existingDocumentPage = x1.a_2.a(db, "document_page");
        if (!_infoDocumentPage.equals(_existingDocumentPage)) {
          return new t_2.b_2(false, "document_page(app.scan.data.db.DocPage).\n"
                  + " Expected:\n" + _infoDocumentPage + "\n"
                  + " Found:\n" + _existingDocumentPage);
        }
        // Same check for document_page_extra, which has no index and a single foreign key from id
        // to document_page.
        final HashMap<String, x1.a_2.a_3> _columnsDocumentPageExtra = new HashMap<String, x1.a_2.a_3>(5);
        _columnsDocumentPageExtra.put("id", new x1.a_2.a_3("id", "INTEGER", true, 1, null, 1));
        _columnsDocumentPageExtra.put("ocr_lang", new x1.a_2.a_3("ocr_lang", "TEXT", false, 0, null, 1));
        _columnsDocumentPageExtra.put("ocr_text", new x1.a_2.a_3("ocr_text", "TEXT", false, 0, null, 1));
        _columnsDocumentPageExtra.put("ocr_json", new x1.a_2.a_3("ocr_json", "TEXT", false, 0, null, 1));
        _columnsDocumentPageExtra.put("auto_paragraph", new x1.a_2.a_3("auto_paragraph", "INTEGER", true, 0, null, 1));
        final HashSet<x1.a_2.b_2> _foreignKeysDocumentPageExtra = new HashSet<x1.a_2.b_2>(1);
        _foreignKeysDocumentPageExtra.add(new x1.a_2.b_2("document_page", "CASCADE", "NO ACTION", Arrays.asList("id"), Arrays.asList("id")));
        final HashSet<x1.a_2.d_2> _indicesDocumentPageExtra = new HashSet<x1.a_2.d_2>(0);
        final x1.a_2 _infoDocumentPageExtra = new x1.a_2("document_page_extra", _columnsDocumentPageExtra, _foreignKeysDocumentPageExtra, _indicesDocumentPageExtra);
        final x1.a_2 _existingDocumentPageExtra = x1.a_2.a(db, "document_page_extra");
        if (!_infoDocumentPageExtra.equals(_existingDocumentPageExtra)) {
          return new t_2.b_2(false, "document_page_extra(app.scan.data.db.DocPageExtra).\n"
                  + " Expected:\n" + _infoDocumentPageExtra + "\n"
                  + " Found:\n" + _existingDocumentPageExtra);
        }
        // Reached only when all three tables matched.
        return new t_2.b_2(true, null);
      }
    });
    final Context _context = config.a;
    final String _name = config.b;
    // The context is required, so the method throws before any settings object is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Bundles the context, database name and open callback into one settings object.
    final d_2.b_2 _sqliteConfig = new d_2.b_2(_context, _name, _openCallback);
    return config.c.a(_sqliteConfig);
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> k() {
    // Only FileNodeDao is listed, and it is mapped to an empty list of classes.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FileNodeDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final j_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks exactly the three schema tables, with no shadow tables or views.
    return new j_2(this, _shadowTablesMap, _viewTables, "file_node","document_page","document_page_extra");
  }

  @Override
  public final List<w1.a_2> g(
      Map<Class<Object>, Object> autoMigrationSpecs) {
    // No automatic migrations; the given specs are ignored and an empty list is returned.
    return Arrays.asList();
  }

  @Override
  public final Set<Class<Object>> j() {
    final HashSet<Class<Object>> _requiredAutoMigrationSpecs = new HashSet<Class<Object>>();
    return _requiredAutoMigrationSpecs;
  }

  @Override
  public final FileNodeDao getFileNodeDao() {
    // Unlocked fast path; the synchronized block rechecks the field so that racing threads still
    // create only one DAO.
    if (fileNodeDao != null) {
      return fileNodeDao;
    } else {
      synchronized(this) {
        if(fileNodeDao == null) {
          fileNodeDao = new FileNodeDao_Impl(this);
        }
        return fileNodeDao;
      }
    }
  }
}
