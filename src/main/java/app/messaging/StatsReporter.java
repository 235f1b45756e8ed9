package app.messaging;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import app.ui.file.FileListFragment;

import com.norvetor.scanner.R;

import app.export.FragmentTransitionManager;

import j8.Logger;

import java.io.IOException;
import java.util.Hashtable;

import o9.ArgsBuilder;

import q9.MessageUtils;

public abstract class StatsReporter {

    public static final int defaultFlag = 0;

    public static FragmentTransitionManager listener;
    public static long lastTick;
    // placeholder key
    public static final byte[] keyBytes = {0, 0, 0, 0, 0, 0, 0, 0};

    public static final int[] themeAttrs = new int[]{
            android.R.attr.theme,
            R.attr.theme
    };

    public static final int[] overlayAttrs = new int[]{
            R.attr.materialThemeOverlay
    };

    /**
     * Synchronized together with endTiming, so the check, read and remove on the shared table
     * happen as one step per code.
     */
    public static synchronized void startTiming(int code)
    {
        // Codes at or above 0xFFFFFF are only logged and no start time is stored here.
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
     * Sends the given value directly; no start time is needed.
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

    public static synchronized void endTiming(int code, int level, String key)
    {
        long ent = System.currentTimeMillis();
        int stk = defaultFlag | code;
        Hashtable tsh = StatsTable.timestamps;

        if(tsh.containsKey(stk)) {
            ConnectionManager cm = ForegroundController.manager;
            PushPacket p = cm.newPacket();
            p.setCode(code);
            // Elapsed milliseconds, e.g. start 1000 and end 1250 gives 250. Spans beyond
            // Integer.MAX_VALUE ms, about 24.8 days, wrap when cast to int.
            p.value = (int) (ent - (Long) tsh.get(stk));
            p.flags.set(2, true);
            p.key = key;
            // A level of -1 or below leaves the packet's level unset.
            if(level > -1)
                p.setLevel(level);

            cm.enqueue(p);
            // Removing the entry makes each start report once; a repeated end logs "not found".
            tsh.remove(code);
        }
        else {
            Logger.warn("stats key not found");
        }
    }

    public static void recordIoError(String key, int code, IOException e) {
        ConnectionManager cm = ForegroundController.manager;
        PushPacket p = cm.newPacket();
        // The level is 1 or 0 from the current address's availability and stays unset without a
        // connection.
        if (ConnectionManager.getConnection() != null && ConnectionManager.getConnection().address != null)
            p.setLevel(ServiceState.isAvailable(ConnectionManager.getConnection().address) ? 1 : 0);

        // A positive code is sent as code 10000 with the original code as its value. Zero or below
        // classifies the exception instead.
        if(code > 0) {
            p.setCode(10000);
            p.key = key;
            p.value = code;
            p.flags.set(2, true);
            cm.enqueue(p);
        }
        else {
            // If classification throws NullPointerException, nothing is enqueued.
            try {
                CloseButtonRefLambda info = MessageUtils.classifyIoError(e);
                p.setCode(((ErrorInfo) info.first).code);
                p.message = (String) info.second;
                p.key = key;
                cm.enqueue(p);
            } catch (NullPointerException ignored) { }
        }
    }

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

    public static final void reportFileListView(final FileListFragment fragment)
    {
        // Reading the field once means the null check and the call use the same listener.
        FragmentTransitionManager callback = listener;
        if(callback == null)
            return;

        callback.showWithSharedElements(fragment, 2, ArgsBuilder.toList24(new String[0]));
    }

    public static Context resolveThemeWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();

        // Skips wrapping when the context already carries this overlay, so the overlay never
        // stacks.
        boolean isContextThemeWrapper = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == resourceId;
        if (resourceId == 0 || isContextThemeWrapper) {
            return context;
        }

        Context contextThemeWrapper = new ContextThemeWrapper(context, resourceId);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int outerResource = typedArray.getResourceId(0, 0);
        int innerTheme = typedArray.getResourceId(1, 0);
        typedArray.recycle();

        // android:theme takes precedence over app:theme
        int composed = outerResource != 0 ? outerResource : innerTheme;
        if (composed != 0) {
            // Forced, so the view's own theme overrides values from the overlay.
            contextThemeWrapper.getTheme().applyStyle(composed, true);
        }

        return contextThemeWrapper;
    }
}
