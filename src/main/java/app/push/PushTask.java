/*
 * Runs one of several push-related jobs on a worker. The kind given to the constructor chooses the
 * job, and the four Object fields are read differently for each kind. Kind 0 handles an incoming
 * data message, and kind 1 performs client registration and the setup that follows it. Kind 2
 * writes one string into shared preferences, and every other kind runs two Runnables while holding
 * a file lock. Kind 1 reads and writes timestamps in a shared preferences file, and these throttle
 * repeated registration and pull requests across runs.
 */
package app.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.statis.StatisticUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.push.service.j0_2;

import app.dispatch.DispatchTask;
import app.kotlin.AdConfig;
import app.kotlin.ActionBarFallbackLambda;
import app.kotlin.ActionBarMenuLambda;
import app.kotlin.AppHolder;
import app.kotlin.ConvertFileDao;
import app.kotlin.CountEditTextChange;
import app.kotlin.DebugTask;
import app.kotlin.EditClickAction;
import app.kotlin.PagesEffectBlock;
import app.kotlin.PushUtils;
import app.messaging.ActionBarContent;
import app.messaging.ActionType;
import app.messaging.BarDrawBehind;
import app.messaging.Constants;
import app.messaging.EnvConfig;
import app.messaging.ExecutorConstants;
import app.messaging.FileLocker;
import app.messaging.NotificationMessage;
import app.messaging.PacketQueue;
import app.messaging.PrefsStore;
import app.messaging.RegisterRequest;
import app.messaging.TaskQueue;
import app.util.AppUtils;
import app.util3.CoroutineLauncher;

import common.ObjectSink;

import coroutines.ChannelAwaiter;
import coroutines.CoroutineUtils;

import device.DeviceInfo;

import logging.LogDelegate;
import logging.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;

public final class PushTask implements Runnable {
    /**
     * Selects the branch in run(); the String constructor fixes it at 1.
     */
    public final int kind;
    /**
     * Kind 0 expects an IntHolder here, kind 2 a PrefsStore that supplies the Context, and the
     * locked path a Runnable run second under the lock.
     */
    public final Object holder;
    /**
     * Kind 0 expects a DataMessage, kinds 1 and 2 a String (the app id, or a preferences file
     * name), and the locked path the lock File. The field is not final, so a default file created
     * on first use is kept for later runs.
     */
    public Object payload;
    /**
     * Kind 0 expects a Context, kind 1 the app token and kind 2 the preference key; the locked
     * path does not read it.
     */
    public final Object context;
    /**
     * Kind 0 expects the service that processes non-revoke messages, kind 1 an optional extra
     * string and kind 2 the value to store; in the locked path it is the Runnable run first.
     */
    public final Object callback;

    /**
     * Arguments map obj to holder, obj2 to payload, obj3 to context and obj4 to callback. run()
     * copies them into locals in a different order, so its local obj2 is the context field.
     */
    public PushTask(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.holder = obj;
        this.payload = obj2;
        this.context = obj3;
        this.callback = obj4;
    }

    /**
     * Acquires a FileLocker on the payload file, then runs callback and after it holder while the
     * lock is held. When acquire throws IOException, the stack trace is printed and neither
     * Runnable runs. Any other Throwable releases a held lock and then propagates.
     */
    public final void runLocked() {
        FileLocker fileLocker = null;
        try {
            try {
                File file = (File) this.payload;
                // Without a file, a lock file named default_locker in the app's files directory is
                // used. This requires context to be a non-null Context. Storing the file back in
                // payload makes later runs reuse the same File.
                if (file == null) {
                    file = new File(((Context) this.context).getFilesDir(), "default_locker");
                    this.payload = file;
                }
                fileLocker = FileLocker.acquire(file);
                Runnable runnable = (Runnable) this.callback;
                if (runnable != null) {
                    runnable.run();
                }
                Runnable runnable2 = (Runnable) this.holder;
                if (runnable2 != null) {
                    runnable2.run();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // With no lock held there is nothing to release, so the method returns. Otherwise
                // control leaves the try and reaches the release below.
                if (fileLocker == null) {
                    return;
                }
            }
        } catch (Throwable th) {
            if (fileLocker != null) {
                fileLocker.release();
            }
            throw th;
        }
        // Reached on normal completion, and also after an IOException caught while the lock was
        // held.
        fileLocker.release();
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        boolean z = true;
        Object obj2 = this.context;
        Object obj3 = this.callback;
        Object obj4 = this.holder;
        switch (i) {
            case 0:
                // Command 1 is handled here as a revoke. Every other command goes to the callback
                // service below.
                if (((DataMessage) this.payload).getMsgCommand() == 1) {
                    IntHolder intHolder = (IntHolder) obj4;
                    Context context = (Context) obj2;
                    DataMessage dataMessage = (DataMessage) this.payload;
                    // getClass() throws NullPointerException when holder is null, so this branch
                    // needs an IntHolder even though its value is never read.
                    intHolder.getClass();
                    if (context == null) {
                        CoroutineLauncher.log("context is null");
                        return;
                    }
                    StringBuilder sb = new StringBuilder("Receive revokeMessage  extra : ");
                    sb.append(dataMessage.getStatisticsExtra());
                    sb.append("notifyId :");
                    sb.append(dataMessage.getNotifyID());
                    sb.append("messageId : ");
                    sb.append(dataMessage.getTaskID());
                    CoroutineLauncher.log(sb.toString());
                    ((NotificationManager) context.getSystemService("notification"))
                            .cancel(dataMessage.getNotifyID());
                    // The statistics call takes a map from event ID to the list of messages for
                    // that event; here it holds one entry with a single message.
                    HashMap hashMap = new HashMap();
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(dataMessage);
                    hashMap.put(dataMessage.getEventId(), arrayList);
                    StatisticUtils.statisticEvent(context, hashMap);
                    return;
                }
                // Non-revoke messages need a non-null IDataMessageCallBackService in callback, or
                // the processMessage call throws.
                IDataMessageCallBackService iDataMessageCallBackService =
                        (IDataMessageCallBackService) obj3;
                Context context2 = (Context) obj2;
                DataMessage dataMessage2 = (DataMessage) this.payload;
                iDataMessageCallBackService.processMessage(context2, dataMessage2);
                return;
            case 1:
                // Registration: payload is the app id, context the app token and callback an
                // optional extra. All the work runs inside one try, so any Throwable is logged and
                // ends the task.
                String str = (String) this.payload;
                String str2 = (String) obj2;
                String str3 = (String) obj3;
                Context context3 = AppHolder.context;
                ObjectSink.accept(obj4);
                try {
                    Context applicationContext = context3.getApplicationContext();
                    int i2 = Logger.level;
                    // Debug and verbose logging are only ever switched on here, never off, so
                    // settings made earlier remain.
                    if (DeviceInfo.isDebugDevice(applicationContext)) {
                        Logger.debugEnabled = true;
                    }
                    if (DeviceInfo.isVerboseDevice()) {
                        Logger.verboseEnabled = true;
                    }
                    Logger.info("sdk_version = 5_6_2-C");
                    ActionBarContent objInstance = ActionBarContent.getInstance(context3);
                    objInstance.getClass();
                    int i3 = ExecutorConstants.DEFAULT_VALUE;
                    Context context4 = AppHolder.context;
                    boolean z2 = false;
                    try {
                        // Flag bit 2 is ApplicationInfo.FLAG_DEBUGGABLE, and a debuggable app
                        // starts a DebugTask on its own thread. A failed lookup is logged and
                        // treated as not debuggable.
                        if ((context4.getApplicationInfo().flags & 2) != 0) {
                            z2 = true;
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                    if (z2) {
                        Context context5 = AppHolder.context;
                        new Thread(new DebugTask(context5, 0)).start();
                    }
                    // true when the stored environment differs from the current one
                    boolean z3 =
                            ((CountEditTextChange) PagesEffectBlock.getInstance(AppHolder.context).info).envType
                                    != EnvConfig.envType;
                    // With the environment unchanged, a request is not repeated while the last one
                    // is within 5000 ms in either direction. In that case only the fallback intent
                    // is sent, and the method returns before last_reg_request is refreshed.
                    // Example: a stored time 3000 ms ago gives 3000 <= 5000 and returns. A missing
                    // key reads as -1, which gives a huge difference, so the request proceeds.
                    if (!z3) {
                        if (Math.abs(
                                        System.currentTimeMillis()
                                                - AppHolder.context
                                                        .getSharedPreferences("mipush_extra", 0)
                                                        .getLong("last_reg_request", -1L))
                                <= 5000) {
                            ActionBarFallbackLambda fallback = ActionBarFallbackLambda.getInstance(AppHolder.context);
                            fallback.sendIntent(fallback.createIntent());
                            Logger.warn("Could not send  register message within 5s repeatly .");
                            return;
                        }
                    }
                    // A full registration runs when the environment changed, when the stored
                    // credentials do not match this app id and token, or when the stored info is
                    // not marked valid. Otherwise the existing registration is reused in the else
                    // branch.
                    if (z3
                            || !((CountEditTextChange) PagesEffectBlock.getInstance(AppHolder.context).info)
                                    .matches(str, str2)
                            || !((CountEditTextChange) PagesEffectBlock.getInstance(AppHolder.context)
                                            .info)
                                    .valid) {
                        // The 6-character random token is both saved with the credentials and
                        // placed in the request, so the stored record and the request carry the
                        // same value.
                        String token = ChannelAwaiter.randomString(6);
                        // Stored info is cleared before the new envType and credentials are
                        // written. envType is committed synchronously, so the next run's
                        // environment comparison sees the new value.
                        PagesEffectBlock.getInstance(AppHolder.context).clear();
                        PagesEffectBlock pagesEffectBlock = PagesEffectBlock.getInstance(AppHolder.context);
                        int i5 = EnvConfig.envType;
                        ((CountEditTextChange) pagesEffectBlock.info).envType = i5;
                        PagesEffectBlock.getPreferences((Context) pagesEffectBlock.context)
                                .edit()
                                .putInt("envType", i5)
                                .commit();
                        PagesEffectBlock.getInstance(AppHolder.context).save(str, str2, token);
                        ActionBarMenuLambda.getInstance().remove("com.xiaomi.xmpushsdk.tinydataPending.appId");
                        AppHolder.clearLocalState(AppHolder.context);
                        ActionBarFallbackLambda.getInstance(context3).setState(-1, 0);
                        RegisterRequest registerRequest = new RegisterRequest();
                        // isSetBits marks which numeric fields were assigned: bit 1 after
                        // versionCode, bit 0 after the SDK code, and bit 2 only when a level is
                        // set below.
                        BitSet bitSet = registerRequest.isSetBits;
                        registerRequest.id = ChannelAwaiter.randomString(32);
                        registerRequest.appId = str;
                        registerRequest.appToken = str2;
                        registerRequest.packageName = AppHolder.context.getPackageName();
                        registerRequest.token = token;
                        registerRequest.versionName =
                                AppUtils.getVersionName(
                                        AppHolder.context, AppHolder.context.getPackageName());
                        registerRequest.versionCode =
                                AppUtils.getVersionCode(
                                        AppHolder.context, AppHolder.context.getPackageName());
                        bitSet.set(1, true);
                        registerRequest.sdkVersionName = "5_6_2-C";
                        registerRequest.sdkVersionCode = 50602;
                        bitSet.set(0, true);
                        registerRequest.sdkVersionCode = 3;
                        if (!TextUtils.isEmpty(str3)) {
                            registerRequest.extra = str3;
                        }
                        if (!DeviceInfo.isGlobalBuild()) {
                            String str4 = Constants.text;
                            if (!TextUtils.isEmpty(null)) {
                                registerRequest.extraList = ChannelAwaiter.encode(null) + ",";
                            }
                        }
                        // A negative index leaves level unassigned and bit 2 clear.
                        int index = Constants.getIndex();
                        if (index >= 0) {
                            registerRequest.level = index;
                            bitSet.set(2, true);
                        }
                        // The environment-changed flag is passed along with the request.
                        ActionBarFallbackLambda.getInstance(AppHolder.context).register(registerRequest, z3);
                        AppHolder.context.getSharedPreferences("mipush_extra", 4)
                                .getBoolean("mipush_registed", true);
                    } else {
                        if (1 == ConvertFileDao.getMode(AppHolder.context)) {
                            AppHolder.notifyCallback(null, "callback");
                            throw null;
                        }
                        // Already registered: the stored registration ID is delivered locally as a
                        // register command message. The fallback intent is then sent, as on the
                        // throttled path.
                        ArrayList arrayList2 = new ArrayList();
                        arrayList2.add(PagesEffectBlock.getInstance(AppHolder.context).getRegId());
                        MiPushCommandMessage message =
                                ConvertFileDao.createCommandMessage("register", arrayList2, 0L, null, null, null);
                        ConvertFileDao.dispatchMessage(AppHolder.context, message);
                        ActionBarFallbackLambda fallback2 = ActionBarFallbackLambda.getInstance(AppHolder.context);
                        fallback2.sendIntent(fallback2.createIntent());
                        PagesEffectBlock pagesEffectBlock2 = PagesEffectBlock.getInstance(AppHolder.context);
                        Object obj5 = pagesEffectBlock2.context;
                        // True when the app's current version name differs from the stored one. A
                        // difference triggers a client_info_update message carrying app and SDK
                        // version values and, when known, the device ID, followed by a config
                        // sync.
                        boolean z4 =
                                !TextUtils.equals(
                                        AppUtils.getVersionName(
                                                (Context) obj5,
                                                ((Context) obj5).getPackageName()),
                                        ((CountEditTextChange) pagesEffectBlock2.info)
                                                .versionName);
                        ActionType actionType = ActionType.Notification;
                        if (z4) {
                            NotificationMessage notificationMessage = new NotificationMessage();
                            notificationMessage.appId = PagesEffectBlock.getInstance(AppHolder.context).getAppId();
                            notificationMessage.type = "client_info_update";
                            notificationMessage.id = PushUtils.generateId();
                            notificationMessage.extras = new HashMap();
                            notificationMessage.extras.put(
                                    "app_version",
                                    AppUtils.getVersionName(
                                            AppHolder.context, AppHolder.context.getPackageName()));
                            notificationMessage.extras.put(
                                    "app_version_code",
                                    Integer.toString(
                                            AppUtils.getVersionCode(
                                                    AppHolder.context, AppHolder.context.getPackageName())));
                            notificationMessage.extras.put("push_sdk_vn", "5_6_2-C");
                            notificationMessage.extras.put("push_sdk_vc", Integer.toString(50602));
                            String str5 =
                                    ((CountEditTextChange) PagesEffectBlock.getInstance(AppHolder.context).info)
                                            .deviceId;
                            if (!TextUtils.isEmpty(str5)) {
                                notificationMessage.extras.put("deviceid", str5);
                            }
                            ActionBarFallbackLambda.getInstance(AppHolder.context)
                                    .sendMessage(notificationMessage, actionType, false, null);
                            ActionBarFallbackLambda.getInstance(AppHolder.context)
                                    .syncConfig(AppHolder.context);
                        }
                        // One-time step: the update_devId flag in default preferences is committed
                        // right after DispatchTask(3) starts, so later runs skip it.
                        if (!PreferenceManager.getDefaultSharedPreferences(AppHolder.context)
                                .getBoolean("update_devId", false)) {
                            new Thread(new DispatchTask(3)).start();
                            SharedPreferences.Editor editorEdit =
                                    PreferenceManager.getDefaultSharedPreferences(AppHolder.context).edit();
                            editorEdit.putBoolean("update_devId", true);
                            editorEdit.commit();
                        }
                        if (ActionBarFallbackLambda.getInstance(AppHolder.context).isServiceReady()) {
                            // A pull is sent only when the service is ready and more than 300000
                            // ms (five minutes) have passed since the last one. For example, a
                            // pull 200000 ms ago is skipped. The new time is saved with apply,
                            // asynchronously, after sending.
                            if (Math.abs(
                                            System.currentTimeMillis()
                                                    - AppHolder.context
                                                            .getSharedPreferences("mipush_extra", 0)
                                                            .getLong("last_pull_notification", -1L))
                                    > 300000) {
                                NotificationMessage notificationMessage2 = new NotificationMessage();
                                notificationMessage2.appId = PagesEffectBlock.getInstance(AppHolder.context).getAppId();
                                notificationMessage2.type = "pull";
                                notificationMessage2.id = PushUtils.generateId();
                                notificationMessage2.setRequired(false);
                                ActionBarFallbackLambda.getInstance(AppHolder.context)
                                        .sendPacket(notificationMessage2, actionType, false, true, null, false);
                                SharedPreferences.Editor editorEdit2 =
                                        AppHolder.context.getSharedPreferences("mipush_extra", 0).edit();
                                editorEdit2.putLong(
                                        "last_pull_notification", System.currentTimeMillis());
                                editorEdit2.apply();
                            }
                        }
                    }
                    // Both registration branches reach this point and refresh last_reg_request,
                    // which drives the 5000 ms throttle above. The throttled path returned earlier
                    // and leaves it unchanged.
                    SharedPreferences.Editor editorEdit3 =
                            AppHolder.context
                                    .getSharedPreferences("mipush_extra", 0)
                                    .edit();
                    editorEdit3.putLong("last_reg_request", System.currentTimeMillis());
                    editorEdit3.apply();
                    int interval = j0_2.e(AppHolder.context).d(27, 86400);
                    TaskQueue.getInstance(AppHolder.context)
                            .schedule(
                                    new EditClickAction(AppHolder.context),
                                    interval,
                                    5);
                    Context context6 = AppHolder.context;
                    if (j0_2.e(context6)
                            .h(
                                    26,
                                    DeviceInfo.getRegion() == 2)) {
                        PacketQueue.getInstance().config = new AdConfig(context6, 0);
                        TaskQueue.getInstance(AppHolder.context)
                                .post(new DispatchTask(2), 10);
                    }
                    AppHolder.scheduleTasks(AppHolder.context);
                    CoroutineUtils.init(AppHolder.context);
                    // The log delegate, when one is set, and Logger.level are changed only when
                    // the package name differs from this literal.
                    if (!AppHolder.context.getPackageName().equals("com.xiaomi.xmsf")) {
                        LogDelegate logDelegate = BarDrawBehind.logDelegate;
                        if (logDelegate != null) {
                            BarDrawBehind.setLogDelegate(AppHolder.context, logDelegate);
                        }
                        Logger.level = 2;
                    }
                    // finishRegister is reached only after every setup step above has completed
                    // without throwing.
                    AppHolder.finishRegister(context3);
                    return;
                } catch (Throwable th) {
                    Logger.error(th);
                    return;
                }
            case 2:
                // Writes one string: payload names the preferences file, context is the key and
                // callback the value. Mode 4 is Context.MODE_MULTI_PROCESS, and commit() writes
                // synchronously before returning.
                PrefsStore prefsStore = (PrefsStore) obj4;
                String str6 = (String) this.payload;
                String str7 = (String) obj2;
                String str8 = (String) obj3;
                SharedPreferences.Editor editorEdit4 =
                        ((Context) prefsStore.context).getSharedPreferences(str6, 4).edit();
                editorEdit4.putString(str7, str8);
                editorEdit4.commit();
                return;
            default:
                // Every kind other than 0, 1 and 2 takes the file-locked path.
                runLocked();
                return;
        }
    }

    /**
     * Shortcut for a kind 1 registration task, with the app id stored in payload and the token in
     * context. The extra and holder are left null.
     */
    public PushTask(String str, String str2) {
        this.kind = 1;
        this.payload = str;
        this.context = str2;
        this.callback = null;
        this.holder = null;
    }
}
