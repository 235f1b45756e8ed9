/*
 * Receives OcrItem values through emit and caches each one in the FolderTreeLoader by id, removing
 * that id from loadedIds. Both kind branches do the same work and return t8.w_2.a.
 */
package app.update;

public final class DocCacheCollector implements t9.l_2 {
  public final int kind;
  public final FolderTreeLoader store;

  public DocCacheCollector(FolderTreeLoader store, int kind) {
    this.kind = kind;
    this.store = store;
  }

  public final Object cacheDocument(OcrItem doc) {
    t8.w_2 unit = t8.w_2.a;
    int n = kind;
    FolderTreeLoader store = this.store;
    switch (n) {
      case 0: {
        store.cache.put(Long.valueOf(doc.getId()), doc);
        store.loadedIds.remove(Long.valueOf(doc.getId()));
        return unit;
      }
      default: {
        store.cache.put(Long.valueOf(doc.getId()), doc);
        store.loadedIds.remove(Long.valueOf(doc.getId()));
        return unit;
      }
    }
  }

  @Override
  public Object emit(Object obj, x8.d_2 continuation) {
    int n = kind;
    t8.w_2 unit = t8.w_2.a;
    switch (n) {
      case 0: {
        // Any emitted value that is not an OcrItem fails the cast with ClassCastException; the
        // continuation argument is not used.
        cacheDocument((OcrItem) obj);
        return unit;
      }
      default: {
        cacheDocument((OcrItem) obj);
        return unit;
      }
    }
  }
}
