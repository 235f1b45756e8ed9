// Holding file (on the not-yet-built list): MigrationCallback.onCreate's line that imports the older
// database; DeleteDatabaseContinuation exists nowhere and no file names the older database.
//      CoroutineLauncher.launch(scope, null, 0, new DeleteDatabaseContinuation(null), 3);
