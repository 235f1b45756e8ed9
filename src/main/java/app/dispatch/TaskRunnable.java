/*
 * Runs one of many unrelated deferred jobs, chosen by the integer type fixed at construction, with
 * two untyped parameters that each branch casts to the types it needs. Branches cover cookie-miss
 * monitoring, a data-report RPC, draining stored records, push-command callback dispatch, one-time
 * notification channel creation, batching count and timing events, swapping a GL shader program,
 * and a loop that drains queued runnables. Casts are unchecked, so pairing a type with the wrong
 * parameter objects fails with ClassCastException only when run() executes. Only branch 22 writes
 * to param1; every other branch only reads the fields. Any type without its own case, meaning
 * anything outside 0 to 22, resumes a continuation with an exception.
 */
package app.dispatch;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.os.ConditionVariable;
import android.text.TextUtils;
import android.view.View;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.CookieMonitorStat;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;
import com.norvetor.scanner.R;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.crash.anr.TraceFileHelper;
import com.tencent.bugly.proguard.ag;
import com.tencent.bugly.proguard.ai;
import com.tencent.bugly.proguard.al;
import com.tencent.bugly.proguard.aq;
import com.tencent.bugly.proguard.ay;
import com.tencent.bugly.proguard.m0_2;
import com.tencent.bugly.proguard.s_2;
import com.xiaomi.push.service.j0_2;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;

import app.report.ReportHolder;
import app.auth.Cache2;
import app.auth.SendCallback;
import app.common.MessageCallback;
import app.common.PrefSnapshot;
import app.bizlog.Record;
import app.stats.event.BaseEvent;
import app.stats.event.CountEvent;
import app.stats.event.TimeEvent;
import app.stats.tracker.FlushTask;
import app.stats.tracker.Tracker;
import app.push.message.PushMessage;
import app.push.client.PushHolder;
import app.push.client.PushService;
import app.config.AppConfig;
import app.config.PrefsStore;
import app.concurrent.HelperHolder;
import app.render.GlRenderer;
import app.render.shader.ShaderProgram;
import app.stats.store.CountStats;
import app.stats.store.TimeStats;

import app.kotlin.PushUtils;
import app.messaging.ConnectionState;
import app.messaging.MessageItem;
import app.messaging.MessageWorker;
import app.messaging.TaskQueue;
import app.notify.NotificationChannels;
import app.push.IntHolder;
import app.ui.helper.AppHelper;
import app.util3.BaseBuilder;
import app.util3.CommonUtils;
import app.util3.CoroutineLauncher;
import app.util3.FlowUtils;
import app.util3.Intrinsics;
import app.util.handler.ViewHolderHost;
import app.coroutines.cont.CompositionDispatchers;
import app.coroutines.cont.Continuation;

import app.screens.CoroutineUtils;
import app.screens.PagesEffectBlock;
import app.screens.PrivacyContinuation;

import app.coroutines.internal.DispatchedTask;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); it is final, so one instance always performs the same kind of
     * job.
     */
    public final int type;
    /**
     * Not final because branch 22 replaces it with each next queued runnable, so a re-dispatched
     * instance continues from the task it reached.
     */
    public Object param1;
    public final Object param2;

    /**
     * Takes the type first; the other constructor takes the same values with the type last and the
     * parameters swapped.
     */
    public TaskRunnable(int type, Object param1, Object param2) {
        this.type = type;
        this.param1 = param1;
        this.param2 = param2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Here param1 is the request URL string and param2 the outgoing cookie header
                // string.
                Object cookieHeader = this.param2;
                CookieRecord cookieRecord = CookieHolder.record;
                if (cookieRecord != null) {
                    try {
                        // A miss is reported only when a tracked cookie exists with a non-empty
                        // name, its domain matches the URL host, and the header is non-empty yet
                        // lacks "name=". For name "sid" and header "a=1; b=2" the check passes and
                        // a stat is sent; for header "sid=9" nothing is sent.
                        if (!TextUtils.isEmpty(cookieRecord.name) && HttpCookie.domainMatches(CookieHolder.record.domain, HttpUrl.parse((String) this.param1).host()) && !TextUtils.isEmpty((String) cookieHeader) && !((String) cookieHeader).contains(CookieHolder.record.name + "=")) {
                            CookieMonitorStat cookieMonitorStat = new CookieMonitorStat((String) this.param1);
                            // The holder is read again instead of reusing cookieRecord, so the
                            // stat takes whatever record is held at this moment.
                            CookieRecord missingRecord = CookieHolder.record;
                            cookieMonitorStat.cookieName = missingRecord.name;
                            cookieMonitorStat.cookieText = missingRecord.value;
                            cookieMonitorStat.setCookie = missingRecord.setCookie;
                            cookieMonitorStat.missType = 1;
                            AppMonitor.getInstance().commitStat(cookieMonitorStat);
                        }
                    } catch (Exception e) {
                        ALog.e("anet.CookieManager", "cookieMonitorReport error.", null, e, new Object[0]);
                    }
                }
                break;
            case 1:
                try {
                    // The outcome goes to a static field, so callers read ReportHolder.result
                    // after this runnable has finished instead of getting a return value.
                    ReportHolder.result = ((ReportHolder) this.param2).service.reportData((DataReportRequest) this.param1);
                } catch (Throwable t) {
                    // On failure a result is still stored, so readers always find a non-null
                    // object with success false instead of a stale or missing one.
                    DataReportResult dataReportResult = new DataReportResult();
                    ReportHolder.result = dataReportResult;
                    dataReportResult.success = false;
                    StringWriter stringWriter = new StringWriter();
                    t.printStackTrace(new PrintWriter(stringWriter));
                    StringBuilder sb = new StringBuilder();
                    sb.append("static data rpc upload error, ");
                    sb.append(stringWriter.toString());
                    // The result code carries a fixed prefix followed by the full stack trace text
                    // of the failure.
                    dataReportResult.resultCode = sb.toString();
                    StringWriter traceWriter = new StringWriter();
                    t.printStackTrace(new PrintWriter(traceWriter));
                    traceWriter.toString();
                }
                break;
            case 2:
                String value = (String) this.param1;
                Context context = (Context) this.param2;
                // The first value is checked only when it is non-empty; an empty value skips
                // straight to the loop, while a non-empty one that fails isValid ends the branch.
                if (TextUtils.isEmpty(value) || BaseBuilder.isValid(context, value)) {
                    // Sends up to four stored records, stopping at the first empty or failed one.
                    int i = 0;
                    while (true) {
                        if (i >= 4) {
                            break;
                        } else {
                            Class<Intrinsics> lock = Intrinsics.class;
                            // Locking on the Intrinsics class serializes the peek with any other
                            // code that locks the same class.
                            synchronized (lock) {
                                PushUtils.logPair("RecordPref", "stat peek");
                                // Reset before each peek, so a null context or empty store yields
                                // null and ends the loop on the next check.
                                value = null;
                                if (context != null) {
                                    PrefSnapshot snapshot = Intrinsics.loadPrefs(context);
                                    LinkedHashMap entries = (LinkedHashMap) snapshot.entries;
                                    if (!entries.isEmpty()) {
                                        try {
                                            // Takes the value of the first entry in insertion
                                            // order; a failure while reading is logged and leaves
                                            // value null.
                                            value = (String) ((Map.Entry) entries.entrySet().iterator().next()).getValue();
                                        } catch (Throwable t) {
                                            PushUtils.logStackTrace(t);
                                        }
                                    }
                                }
                            }
                            // isValid must succeed for the count to advance, so a value that stays
                            // first in the store is tried again until four passes are reached.
                            if (!TextUtils.isEmpty(value) && BaseBuilder.isValid(context, value)) {
                                i++;
                            } else {
                                return;
                            }
                        }
                    }
                } else {
                    return;
                }
                break;
            case 3:
                Cache2 cache2 = (Cache2) this.param2;
                Record record = cache2.record;
                // Acts only while the record exists and is not yet ready; a ready record or a null
                // one does nothing.
                if (record != null && !record.ready) {
                    FlowUtils.reportEvent(record, "biz", "ErrActNotCreated", "");
                    // The event is always reported first; the send happens only when the current
                    // config is enabled, and the reported flag is set before sending.
                    if (AppConfig.current().enabled) {
                        cache2.record.reported = true;
                        String id = CoroutineLauncher.nextId();
                        ((SendCallback) (MessageCallback) this.param1).send(id);
                    }
                }
                break;
            case 4:
                // param1 is the work and param2 the condition variable another thread may be
                // blocked on.
                ConditionVariable conditionVariable = (ConditionVariable) this.param2;
                try {
                    ((Runnable) this.param1).run();
                } finally {
                    // Opening in finally releases the waiter even if the work throws, so a failure
                    // does not leave that thread blocked forever.
                    conditionVariable.open();
                }
                break;
            case 5:
                ((View) this.param1).setEnabled(true);
                break;
            case 6:
                Context channelContext = (Context) this.param1;
                PrefsStore prefsStore = HelperHolder.helper;
                SharedPreferences prefs = prefsStore.prefs();
                // A missing preferences object counts as not yet created, so the channel creation
                // is attempted.
                if (prefs != null ? !prefs.getBoolean("hasDefaultChannelCreated", false) : true) {
                    String string = channelContext.getString(R.string.system_default_channel);
                    // An empty resource string falls back to the fixed English name, so the
                    // channel never gets an empty label.
                    if (TextUtils.isEmpty(string)) {
                        string = "System Default Channel";
                    }
                    String channelName = string;
                    AppHelper appHelper = (AppHelper) this.param2;
                    // getClass() throws NullPointerException when param2 is null, so a null helper
                    // stops the branch before any channel work.
                    appHelper.getClass();
                    // Cleared when the context or the notification service is missing; the stored
                    // flag then stays false and creation is tried again next time.
                    boolean created = true;

                    if (channelContext != null) {
                        NotificationManager notificationManager = (NotificationManager) channelContext.getSystemService("notification");
                        if (notificationManager != null) {
                            notificationManager.createNotificationChannel(NotificationChannels.createHeytapChannel(channelName));
                        } else {
                            created = false;
                        }
                    } else {
                        created = false;
                    }
                    SharedPreferences editPrefs = prefsStore.prefs();
                    if (editPrefs != null) {
                        // commit() writes synchronously, so the flag is on disk before this
                        // runnable returns.
                        editPrefs.edit().putBoolean("hasDefaultChannelCreated", created).commit();
                    }
                }
                break;
            case 7:
                IntHolder intHolder = (IntHolder) this.param2;
                PushMessage pushMessage = (PushMessage) this.param1;
                PushService pushService = PushHolder.instance;
                // Throws NullPointerException for a null holder before the message is checked.
                intHolder.getClass();
                if (pushMessage == null) {
                    CoroutineLauncher.logMessage("message is null , please check param of parseCommandMessage(2)");
                } else if (pushService == null) {
                    CoroutineLauncher.logMessage("pushService is null , please check param of parseCommandMessage(2)");
                } else {
                    ICallBackResultService iCallBackResultService = pushService.callback;
                    if (iCallBackResultService == null) {
                        CoroutineLauncher.logMessage("pushService.getPushCallback() is null , please check param of parseCommandMessage(2)");
                    } else {
                        // Only branch 12318 sets this; if its content does not parse as an integer
                        // the callback still runs with 0.
                        int switchState = 0;
                        switch (pushMessage.code) {
                            case 12287:
                                iCallBackResultService.onError(pushMessage.target, pushMessage.content);
                                break;
                            case 12289:
                                int responseCode = pushMessage.target;
                                // The registration id is stored only when target is 0; the
                                // register callback still runs for any target value.
                                if (responseCode == 0) {
                                    pushService.regId = pushMessage.content;
                                }
                                iCallBackResultService.onRegister(responseCode, pushMessage.content);
                                break;
                            case 12290:
                                iCallBackResultService.onUnRegister(pushMessage.target);
                                break;
                            default:
                                // Codes not matched by the outer switch are checked here; any code
                                // matched by neither is silently ignored.
                                switch (pushMessage.code) {
                                    case 12298:
                                        iCallBackResultService.onSetPushTime(pushMessage.target, pushMessage.content);
                                        break;
                                    case 12306:
                                        iCallBackResultService.onGetPushStatus(pushMessage.target, BaseBuilder.parseStatus(pushMessage.content));
                                        break;
                                    case 12309:
                                        iCallBackResultService.onGetNotificationStatus(pushMessage.target, BaseBuilder.parseStatus(pushMessage.content));
                                        break;
                                    case 12316:
                                    case 12317:
                                        // Both codes go to the same setter callback, and nothing
                                        // is called when that callback is not set.
                                        ISetAppNotificationCallBackService iSetAppNotificationCallBackService = pushService.notifyCallback;
                                        if (iSetAppNotificationCallBackService != null) {
                                            iSetAppNotificationCallBackService.onSetAppNotificationSwitch(pushMessage.target);
                                        }
                                        break;
                                    case 12318:
                                        try {
                                            switchState = Integer.parseInt(pushMessage.content);
                                        } catch (Exception ignored) {
                                        }
                                        IGetAppNotificationCallBackService iGetAppNotificationCallBackService = pushService.appNotifyCallback;
                                        if (iGetAppNotificationCallBackService != null) {
                                            iGetAppNotificationCallBackService.onGetAppNotificationSwitch(pushMessage.target, switchState);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                        }
                    }
                }
                break;
            case 8:
                ag.c((List) this.param1);
                break;
            case 9:
                ((Runnable) this.param1).run();
                // The follow-up call happens only after the task returns, and while holding the
                // monitor of the object ai.a returns; if the task throws it is skipped.
                synchronized (ai.a((ai) this.param2)) {
                    ai.b((ai) this.param2);
                }
                return;
            case 10:
                try {
                    al.a(aq.b().getClass(), "Register broadcast receiver of Bugly.");
                    aq receiverOwner = (aq) this.param1;
                    // The registration runs while synchronized on param1, while the registering
                    // Context and the filter come from param2.
                    synchronized (receiverOwner) {
                        aq.b((aq) this.param2).registerReceiver(aq.b(), aq.a((aq) this.param2), "com.tencent.bugly.BuglyBroadcastReceiver.permission", null);
                    }
                    return;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return;
                }
            case 11:
                ay anrHandler = ((m0_2) this.param2).b;
                String tracePath = (String) this.param1;
                // The trace file is read only when the handler's check accepts it; otherwise the
                // branch returns at once.
                if (anrHandler.a(true)) {
                    try {
                        al.c("read trace first dump for create time!");
                        TraceFileHelper.a_2 dumpInfo = TraceFileHelper.readFirstDumpInfo(tracePath, false);
                        // -1 marks a missing dump time; for example a trace with no readable first
                        // dump falls back to the current clock time.
                        long dumpTime = dumpInfo != null ? dumpInfo.c : -1;
                        if (dumpTime == -1) {
                            al.d("trace dump fail could not get time!");
                            dumpTime = System.currentTimeMillis();
                        }
                        // The handler is invoked only when its check on dumpTime fails.
                        if (!anrHandler.a(dumpTime)) {
                            anrHandler.a(dumpTime, tracePath);
                            return;
                        }
                        return;
                    } catch (Throwable t) {
                        // The stack trace is printed only when al.a declines the throwable; the
                        // error line with the class name is always logged.
                        if (!al.a(t)) {
                            t.printStackTrace();
                        }
                        al.e("handle anr error %s", t.getClass().toString());
                        return;
                    }
                }
                return;
            case 12:
                s_2.b((Context) this.param1, (BuglyStrategy) this.param2);
                break;
            case 13:
                Tracker tracker = (Tracker) this.param2;
                BaseEvent countEvent = (CountEvent) this.param1;
                CountStats countStats = tracker.countStats;
                if (countStats != null) {
                    // The instanceof test also rejects null, so a null event skips storage but
                    // still reaches the flush decision below.
                    if ((countEvent instanceof CountEvent) && countStats.map != null) {
                        String eventKey = String.valueOf(countEvent.key);
                        // Events are grouped in lists keyed by the text form of their key; a
                        // missing list is created and then put back.
                        ArrayList list = (ArrayList) countStats.map.get(eventKey);
                        if (list == null) {
                            list = new ArrayList();
                        }
                        list.add(countEvent);
                        countStats.map.put(eventKey, list);
                    }
                    // Ten or more stored events flush at once and cancel the pending delayed
                    // flush; fewer events schedule a flush after flushDelay instead.
                    if (tracker.countCount() >= 10) {
                        tracker.flushCount();
                        TaskQueue.getInstance(tracker.context).cancel("100888");
                    } else {
                        FlushTask flushTask = new FlushTask(tracker, 0);
                        int delay = Tracker.flushDelay;
                        TaskQueue.getInstance(tracker.context).schedule(flushTask, delay);
                    }
                    return;
                }
                return;
            case 14:
                Tracker timeTracker = (Tracker) this.param2;
                TimeEvent timeEvent = (TimeEvent) this.param1;
                TimeStats timeStats = timeTracker.timeStats;
                if (timeStats != null) {
                    if ((timeEvent instanceof TimeEvent) && timeStats.map != null) {
                        // The group key joins key and subKey with "#"; for key 5 and subKey "a" it
                        // is "5#a".
                        String eventKeyText = String.valueOf(timeEvent.key);
                        StringBuilder keyBuilder = new StringBuilder();
                        keyBuilder.append(eventKeyText);
                        keyBuilder.append("#");
                        keyBuilder.append(timeEvent.subKey);
                        // Within a group, events are keyed by CommonUtils.encodeKey, so one stored
                        // event per encoded key is kept.
                        String groupKey = keyBuilder.toString();
                        String encodeKey = CommonUtils.encodeKey(timeEvent);
                        HashMap eventsByKey = (HashMap) timeStats.map.get(groupKey);
                        if (eventsByKey == null) {
                            eventsByKey = new HashMap();
                        }
                        // Merges counts and durations with an earlier event of the same key.
                        TimeEvent previous = (TimeEvent) eventsByKey.get(encodeKey);
                        if (previous != null) {
                            // For example a previous count 2 and duration 300 plus a new count 1
                            // and duration 100 are stored as count 3 and duration 400; the new
                            // event object replaces the old one.
                            timeEvent.count += previous.count;
                            timeEvent.duration += previous.duration;
                        }
                        eventsByKey.put(encodeKey, timeEvent);
                        timeStats.map.put(groupKey, eventsByKey);
                    }
                    // Same threshold as count events: ten or more flush now and cancel the pending
                    // timed flush, fewer schedule one.
                    if (timeTracker.timeCount() >= 10) {
                        timeTracker.flushTime();
                        TaskQueue.getInstance(timeTracker.context).cancel("100889");
                    } else {
                        FlushTask timeFlushTask = new FlushTask(timeTracker, 1);
                        int timeDelay = Tracker.flushDelay;
                        TaskQueue.getInstance(timeTracker.context).schedule(timeFlushTask, timeDelay);
                    }
                    return;
                }
                return;
            case 15:
            // Both types simply run the MessageWorker in param1 on the calling thread.
            case 16:
                ((MessageWorker) this.param1).run();
                return;
            case 17:
                ConnectionState connectionState = (ConnectionState) this.param2;
                ((ArrayList) connectionState.listeners).add((MessageItem) this.param1);
                int kind = connectionState.kind;
                Object owner = connectionState.context;
                // Kind 0 treats the owner as a Context and schedules a one-off flush job with a
                // delay read from j0_2; any other kind treats it as an executor.
                switch (kind) {
                    case 0:
                        Context schedulerContext = (Context) owner;
                        TaskQueue.getInstance(schedulerContext).schedule(new FlushTask(connectionState, 2), j0_2.e(schedulerContext).d(122, 5));
                        break;
                    default:
                        ScheduledFuture scheduledFuture = (ScheduledFuture) connectionState.future;
                        // The periodic job starts only once; later additions find the stored
                        // future and leave the existing one-second schedule running.
                        if (scheduledFuture == null) {
                            connectionState.future = ((ScheduledThreadPoolExecutor) owner).scheduleAtFixedRate((Runnable) connectionState.periodic, 1000L, 1000L, TimeUnit.MILLISECONDS);
                            break;
                        }
                        break;
                }
                return;
            case 18:
                NetworkStatusReceiver.a((NetworkStatusReceiver) this.param2, (Context) this.param1);
                break;
            case 19:
                GlRenderer glRenderer = (GlRenderer) this.param2;
                // The new program is stored before the old one is released, so the renderer never
                // holds a released program.
                ShaderProgram oldProgram = glRenderer.program;
                ShaderProgram shaderProgram = (ShaderProgram) this.param1;
                glRenderer.program = shaderProgram;
                if (oldProgram != null) {
                    oldProgram.release();
                }
                shaderProgram.bind();
                // GLES20 calls act on the GL context current on the calling thread, so this branch
                // must run on the renderer's GL thread.
                GLES20.glUseProgram(glRenderer.program.id);
                // Sizes the new program to the renderer's current viewport, since it was not bound
                // when earlier sizes were applied.
                glRenderer.program.setSize(glRenderer.width, glRenderer.height);
                break;
            case 20:
                ((PrivacyContinuation) this.param2).handle((PagesEffectBlock) this.param1);
                break;
            case 21:
                ((PrivacyContinuation) this.param1).handle((ViewHolderHost) this.param2);
                break;
            case 22:
                DispatchedTask dispatchedTask = (DispatchedTask) this.param2;
                // A local counter, so each re-dispatch of this runnable starts a fresh batch of
                // sixteen.
                int ranTasks = 0;
                // After 16 tasks the worker is handed back to the dispatcher if it asks for it.
                do {
                    try {
                        ((Runnable) this.param1).run();
                    } catch (Throwable t) {
                        // A failing task is logged and the loop goes on, so one error does not
                        // stop the remaining queued tasks.
                        Intrinsics.logError(CompositionDispatchers.main, t);
                    }
                    AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = DispatchedTask.updater;
                    Runnable takeNext = dispatchedTask.takeNext();
                    // An empty queue ends the loop without re-dispatching.
                    if (takeNext == null) {
                        return;
                    }
                    this.param1 = takeNext;
                    ranTasks++;
                    if (ranTasks >= 16 && dispatchedTask.dispatcher.isDispatchNeeded(dispatchedTask)) {
                        // Passing this runnable, with param1 already set to the next task, lets it
                        // resume where it stopped on its next run.
                        dispatchedTask.dispatcher.dispatch(dispatchedTask, this);
                        return;
                    }
                } while (true);
            default:
                // param1 is the continuation and param2 the exception; the continuation is resumed
                // with the wrapped exception instead of a value.
                Continuation continuation = (Continuation) this.param1;
                CoroutineUtils.asContinuation(continuation).resumeWith(PushUtils.wrapException((Exception) this.param2));
                break;
        }
    }

    /**
     * Same fields as the first constructor, but with param2 first and the type last, so callers
     * must match this argument order.
     */
    public TaskRunnable(Object param2, Object param1, int type) {
        this.type = type;
        this.param2 = param2;
        this.param1 = param1;
    }
}
