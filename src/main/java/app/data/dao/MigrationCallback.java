/*
 * Ties Room database creation and opening to a marker kept in DbConfigStore.store under
 * migrateRoomHash. On create, the store receives the fixed constant. On each open, the value read
 * back is compared with that constant, and when they differ the marker is written and
 * PageSyncCoroutine is launched in a shared background scope.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.cache.DbConfigStore;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlin.jvm.internal.Intrinsics;

import com.tencent.mmkv.MMKV;

public final class MigrationCallback extends RoomDatabase.Callback {
   public static final MigrationCallback INSTANCE;
   public static final CoroutineScope scope;

   @Override
   public final void onCreate(SupportSQLiteDatabase db) {
      DbConfigStore.store.p("migrateRoomHash", "96518cc4dc3698ec94c8a21e2dccf573");
   }

   @Override
   public final void onOpen(SupportSQLiteDatabase db) {
      MMKV store = DbConfigStore.store;
      String hash = "96518cc4dc3698ec94c8a21e2dccf573";
      if (!Intrinsics.areEqual(store.i("migrateRoomHash"), hash)) {
         // The marker is written before the launch, so a later open skips the job even if this run
         // never finished.
         store.p("migrateRoomHash", hash);

        // Dispatchers.getIO overrides the scope's Default dispatcher for this job only.
        CoroutineDispatcher mainDispatcher = Dispatchers.getIO();
        BuildersKt.launch(scope, mainDispatcher, CoroutineStart.DEFAULT, (s, c) -> PageSyncCoroutineKt.PageSyncCoroutine(s, c));
      }
   }

   static {
      MigrationCallback holder = new MigrationCallback();
      INSTANCE = holder;

      // SupervisorJob keeps one failed child from cancelling the scope, so later launches still
      // run.
      Job job = SupervisorKt.SupervisorJob(null);
         CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
         MigrateController controller = new MigrateController(2);

      scope = CoroutineScopeKt.CoroutineScope(
              job.plus(defaultDispatcher).plus(controller)
      );
   }
}
