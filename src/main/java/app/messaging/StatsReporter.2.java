// Holding file (on the not-yet-built list): StatsReporter's push-SDK statistics (timings, stats,
// IO and other errors sent as push packets). They wait for the push SDK's classes (j8.Logger,
// q9.MessageUtils, ConnectionManager, ForegroundController, PushPacket, StatsTable, ServiceState),
// which are not served; the rest of StatsReporter (the Files tab's navigator) builds.
import j8.Logger;
import q9.MessageUtils;
import java.io.IOException;
import java.util.Hashtable;

    /**
     * Keeps the current time under the code combined with defaultFlag, for endTiming to measure
     * from; both methods are synchronized because they share that table.
     */
    public static synchronized void startTiming(int code)
    {
        // Codes of 0xFFFFFF or more only log a warning and keep no start time.
        if(code < 0xFFFFFF)
        {
            StatsTable.timestamps.put(code | defaultFlag, System.currentTimeMillis());
        }
        else
        {
            Logger.warn("stats key should less than 16777215");
        }
    }
    
    /**
     * Sends one value at once, with no timing; flag bit 2 is set here as in each path of this
     * class that fills value.
     */
    public static void recordStat(int code, int value, int level, String key) {
        ConnectionManager cm = ForegroundController.manager;
        PushPacket p = cm.newPacket();
        p.type = (byte) 0;
        p.flags.set(0, true);
        p.setCode(code);
        p.value = value;
        p.flags.set(2, true);
        p.key = key;
        p.setLevel(level);

        cm.enqueue(p);
    }

    /**
     * Elapsed milliseconds become the value: a start at 1000 ms and an end at 1250 ms give 250;
     * removing the key afterwards makes a repeated end only log a warning.
     */
    public static synchronized void endTiming(int code, int level, String key)
    {
        long ent = System.currentTimeMillis();
        int stk = defaultFlag | code;
        Hashtable tsh = StatsTable.timestamps;

        if(tsh.containsKey(stk)) {
            ConnectionManager cm = ForegroundController.manager;
            PushPacket p = cm.newPacket();
            p.setCode(code);
            p.value = (int) (ent - (Long) tsh.get(stk));
            p.flags.set(2, true);
            p.key = key;
            // A level of -1 or less keeps whatever level newPacket gave.
            if(level > -1)
                p.setLevel(level);

            cm.enqueue(p);
            tsh.remove(stk);
        }
        else {
            Logger.warn("stats key not found");
        }
    }

    public static void recordIoError(String key, int code, IOException e) {
        ConnectionManager cm = ForegroundController.manager;
        PushPacket p = cm.newPacket();
        // Level is 1 or 0 by ServiceState's view of the current connection's address, and stays
        // unset without a connection or address.
        if (ConnectionManager.getConnection() != null && ConnectionManager.getConnection().address != null)
            p.setLevel(ServiceState.isAvailable(ConnectionManager.getConnection().address) ? 1 : 0);

        // A positive code goes out as code 10000 carrying that code as value; otherwise the
        // exception is classified, and a NullPointerException there drops the report.
        if(code > 0) {
            p.setCode(10000);
            p.key = key;
            p.value = code;
            p.flags.set(2, true);
            cm.enqueue(p);
        }
        else {
            try {
                CloseButtonRefLambda info = MessageUtils.classifyIoError(e);
                p.setCode(((ErrorInfo) info.first).code);
                p.message = (String) info.second;
                p.key = key;
                cm.enqueue(p);
            } catch (NullPointerException ignored) { }
        }
    }

    /**
     * Classifies any exception into a code and message; a NullPointerException anywhere in the
     * body leaves nothing enqueued.
     */
    public static void recordError(String key, Exception e) {
        try {
            CloseButtonRefLambda info = MessageUtils.classifyError(e);

            ConnectionManager cm = ForegroundController.manager;
            PushPacket p = cm.newPacket();
            p.setCode(((ErrorInfo) info.first).code);
            p.message = (String) info.second;
            p.key = key;
            if (ConnectionManager.getConnection() != null && ConnectionManager.getConnection().address != null)
                p.setLevel(ServiceState.isAvailable(ConnectionManager.getConnection().address) ? 1 : 0);

            cm.enqueue(p);
        } catch (NullPointerException ignored) { }
    }

