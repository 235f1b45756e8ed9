/*
 * Implements StatDao for an AppDB_Impl. The constructor creates StatDao_Impl$1 and StatDao_Impl$2
 * without keeping either, and FLAGS stays 0.
 */
package app.data.dao;

import app.data.db.AppDB_Impl;
import app.data.db.StatDao_Impl$1;
import app.data.db.StatDao_Impl$2;

public final class StatDao_Impl implements StatDao {
   public static final int FLAGS;

   static {
      FLAGS = 0;
   }

   public StatDao_Impl(AppDB_Impl __db) {
      new StatDao_Impl$1(__db, this);
      new StatDao_Impl$2(__db);
   }
}
