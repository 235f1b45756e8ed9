package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.cache.DbConfigStore;
import app.coroutines.Dispatchers;
import app.coroutines.dispatch.CoroutineDispatcher;
import app.coroutines.scope.CoroutineScope;
import app.coroutines.scope.CoroutineScopeHolder;
import app.coroutines.scope.SupervisorContext;
import app.device.HandlerHolder;
import app.device.SchedulerHolder;
import app.util.handler.HandlerDispatcher;
import app.util3.BaseBuilder;
import app.util3.CoroutineLauncher;
import kotlin.jvm.internal.Intrinsics;

import com.tencent.mmkv.MMKV;

public final class MigrationCallback extends RoomDatabase.Callback {
   public static final MigrationCallback INSTANCE;
   public static final CoroutineScope scope;

   @Override
   public final void onCreate(SupportSQLiteDatabase db) {
      // A fresh database stores the current hash first, so the onOpen that follows finds a match
      // and skips the sync.
      DbConfigStore.store.p("migrateRoomHash", "96518cc4dc3698ec94c8a21e2dccf573");
      CoroutineLauncher.launch(scope, null, 0, new DeleteDatabaseContinuation(null), 3);
   }

   @Override
   public final void onOpen(SupportSQLiteDatabase db) {
      MMKV store = DbConfigStore.store;
      // This must stay identical to the value written in onCreate.
      String hash = "96518cc4dc3698ec94c8a21e2dccf573";
      // A missing or different stored hash counts as a mismatch. The hash is written before the
      // sync is launched, so the sync starts at most once per hash, even if it fails.
      if (!Intrinsics.areEqual(store.i("migrateRoomHash"), hash)) {
         store.p("migrateRoomHash", hash);

        CoroutineDispatcher dispatcher = Dispatchers.INSTANCE;
        HandlerDispatcher mainDispatcher = (HandlerDispatcher) ((HandlerHolder) SchedulerHolder.ioDispatcher.getValue()).dispatcher.getValue();
        PageSyncCoroutine block = new PageSyncCoroutine(null);
        CoroutineLauncher.launch(scope, mainDispatcher, 0, block, 2);
      }
   }

   static {
      MigrationCallback holder = new MigrationCallback();
      INSTANCE = holder;

      CoroutineScopeHolder job = Intrinsics.createScope();
         CoroutineDispatcher defaultDispatcher = Dispatchers.INSTANCE;
         MigrateController controller = new MigrateController(2);

      scope = BaseBuilder.newScope(
              job.plus(SupervisorContext.INSTANCE).plus(controller)
      );
   }
}
