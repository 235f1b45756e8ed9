/*
 * Has two unrelated roles, chosen by the constructor and recorded in kind. The Context constructor
 * builds the kind-0 wake-up manager, a singleton. It maps each WakeType to a WakeHelper mode,
 * starts a component in another package on the waking side, and checks incoming wake-ups on the
 * woken side, reporting each outcome through MessageUtils.report with codes 1002 to 1008. The
 * other constructors build a kind-1 XMPP error that toXml and toString render. The message and
 * reason fields hold different types in each role, so casts in one role fail on an object of the
 * other.
 */
package app.messaging;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import app.messaging.awake.AwakeMessage;
import app.messaging.logging.Logger;
import app.messaging.util.MessageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class WakeupError {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile WakeupError instance;
    // 0 for the wake-up manager, 1 for an XMPP error stanza
    public final int kind;
    /**
     * In kind 1, a list of XmppExtension or null; toXml reads it under the object's lock.
     */
    public Object extensions;
    public String condition;
    /**
     * In kind 0, the HashMap from WakeType to WakeHelper; in kind 1, the human-readable error
     * text.
     */
    public final Serializable message;
    public int code;
    public String errorType;
    /**
     * In kind 0, the Context that was passed to getInstance and later used to reach the TaskQueue;
     * in kind 1, the reason string.
     */
    public Object reason;

    /**
     * The object passed in must be the kind-0 manager, and wakeType must be one of the four keys
     * that its constructor adds; otherwise the lookup returns null and reading mode throws. Modes
     * 0, 1 and 2 hand the work to the helper, while any other mode, which in practice is 3 for
     * SERVICE_COMPONENT, starts the target service directly here.
     */
    public static void dispatch(WakeupError wakeupError, WakeType wakeType, Context context, AwakeMessage awakeMessage) {
        WakeHelper wakeHelper = (WakeHelper) (WakeBase) ((HashMap) wakeupError.message).get(wakeType);
        int mode = wakeHelper.mode;
        if (mode == 0) {
            wakeHelper.assistPeer(context, awakeMessage);
        } else if (mode == 1) {
            wakeHelper.assistPeer(context, awakeMessage);
        } else if (mode != 2) {
            String packageName = (String) awakeMessage.packageName;
            String className = (String) awakeMessage.className;
            String awakeInfo = awakeMessage.awakeInfo;
            // The report is tagged with awakeInfo when it is present and with the literal
            // "service" otherwise.
            if (context == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
                if (TextUtils.isEmpty(awakeInfo)) {
                    MessageUtils.report(context, 1008, "service", "argument error");
                    return;
                } else {
                    MessageUtils.report(context, 1008, awakeInfo, "argument error");
                    return;
                }
            }
            boolean serviceReady = false;
            // Looks for an exported, enabled push message handler in the other package
            try {
                // Flag 4 is PackageManager.GET_SERVICES. If the package is not installed,
                // NameNotFoundException is thrown, serviceReady stays false, and code 1003 is
                // reported.
                ServiceInfo[] services = context.getPackageManager().getPackageInfo(packageName, 4).services;
                if (services != null) {
                    int length = services.length;
                    int index = 0;
                    while (true) {
                        if (index >= length) {
                            break;
                        }
                        ServiceInfo serviceInfo = services[index];
                        // The target must be exported, enabled, named exactly as the push message
                        // handler string, and must belong to a package other than this app's own.
                        if (serviceInfo.exported && serviceInfo.enabled && "com.xiaomi.mipush.sdk.PushMessageHandler".equals(serviceInfo.name) && !context.getPackageName().equals(serviceInfo.packageName)) {
                            serviceReady = true;
                            break;
                        }
                        index++;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logError("checkService " + e);
            }
            if (!serviceReady) {
                MessageUtils.report(context, 1003, awakeInfo, "B is not ready");
                return;
            }
            MessageUtils.report(context, 1002, awakeInfo, "B is ready");
            MessageUtils.report(context, 1004, awakeInfo, "A is ready");
            try {
                Intent intent = new Intent();
                intent.setClassName(packageName, className);
                intent.setAction("com.xiaomi.mipush.sdk.WAKEUP");
                intent.putExtra("waker_pkgname", context.getPackageName());
                // Flag 2 is Base64.NO_WRAP, so the extra holds a single line; handleAwake decodes
                // it with the same flag.
                intent.putExtra("awake_info", Base64.encodeToString(MessageUtils.encodeInfo(awakeInfo), 2));
                // startService returns null when no matching service can be found, which leads to
                // the 1008 failure report.
                if (context.startService(intent) != null) {
                    MessageUtils.report(context, 1005, awakeInfo, "A is successful");
                    MessageUtils.report(context, 1006, awakeInfo, "The job is finished");
                    return;
                }
                MessageUtils.report(context, 1008, awakeInfo, "A is fail to help B's service");
            } catch (Exception e) {
                Logger.logException(e);
                MessageUtils.report(context, 1008, awakeInfo, "A meet a exception when help B's service");
            }
        } else {
            wakeHelper.assistPeer(context, awakeMessage);
        }
    }

    /**
     * The Context given on the first call is kept for the life of the process; contexts passed on
     * later calls are ignored.
     */
    public static WakeupError getInstance(Context context) {
        if (instance == null) {
            synchronized (WakeupError.class) {
                if (instance == null) {
                    instance = new WakeupError(context);
                }
            }
        }
        return instance;
    }

    /**
     * When every argument is present, the code is stored in a shared field, so the most recent
     * call wins, and a TaskPoster is queued with no delay. Otherwise a 1008 report is sent, and a
     * null awakeInfo turns into the text "null" through string concatenation.
     */
    public final void handle(Context context, int code, String awakeInfo, String packageName, String className) {
        if (context != null && !TextUtils.isEmpty(awakeInfo) && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
            this.code = code;
            TaskQueue.getInstance((Context) this.reason).schedule(new TaskPoster(this, awakeInfo, context, packageName, className), 0);
            return;
        }
        MessageUtils.report(context, 1008, "" + awakeInfo, "A receive a incorrect message");
    }

    /**
     * Runs on the woken side. Mode 0 reads the awake_info extra from an Activity, mode 1 takes it
     * from the last segment of a provider URI, mode 2 requires a Service context and reports
     * otherwise, and every other mode passes a Service to the helper and returns silently in all
     * other cases.
     */
    public final void handleAwake(WakeType wakeType, Context context, Intent intent, String uri) {
        WakeHelper wakeHelper = (WakeHelper) (WakeBase) ((HashMap) this.message).get(wakeType);
        int mode = wakeHelper.mode;
        if (mode != 0) {
            if (mode == 1) {
                try {
                    if (!TextUtils.isEmpty(uri) && context != null) {
                        // Splitting drops trailing empty strings, so "a/b/TOKEN" and "a/b/TOKEN/"
                        // both end in TOKEN, and "///" gives an empty array; the length check
                        // covers that last case.
                        String[] segments = uri.split("/");
                        if (segments.length <= 0 || TextUtils.isEmpty(segments[segments.length - 1])) {
                            MessageUtils.report(context, 1008, "provider", "B get a incorrect message");
                            return;
                        }
                        String lastSegment = segments[segments.length - 1];
                        if (TextUtils.isEmpty(lastSegment)) {
                            MessageUtils.report(context, 1008, "provider", "B get a incorrect message");
                            return;
                        }
                        // The segment is percent-decoded first, then Base64-decoded with NO_WRAP.
                        // Bad Base64 throws IllegalArgumentException, which the catch below
                        // reports with code 1008.
                        String decoded = Uri.decode(lastSegment);
                        if (TextUtils.isEmpty(decoded)) {
                            MessageUtils.report(context, 1008, "provider", "B get a incorrect message");
                            return;
                        }
                        String awakeInfo = MessageUtils.decodeInfo(Base64.decode(decoded, 2));
                        if (!TextUtils.isEmpty(awakeInfo)) {
                            MessageUtils.report(context, 1007, awakeInfo, "play with provider successfully");
                            return;
                        } else {
                            MessageUtils.report(context, 1008, "provider", "B get a incorrect message");
                            return;
                        }
                    }
                    MessageUtils.report(context, 1008, "provider", "B get a incorrect message");
                    return;
                } catch (Exception e) {
                    MessageUtils.report(context, 1008, "provider", "B meet a exception" + e.getMessage());
                    return;
                }
            } else if (mode == 2) {
                if (context != null && (context instanceof Service)) {
                    wakeHelper.handleServiceWakeup((Service) context, intent);
                    return;
                }
                MessageUtils.report(context, 1008, "service", "A receive incorrect message");
                return;
            } else {
                if (context != null && (context instanceof Service)) {
                    wakeHelper.handleServiceWakeup((Service) context, intent);
                    return;
                }
                return;
            }
        }
        // The Activity path needs both an Activity context and a non-null intent, and every report
        // uses the application context.
        if (context != null && (context instanceof Activity) && intent != null) {
            Activity activity = (Activity) context;
            String stringExtra = intent.getStringExtra("awake_info");
            if (TextUtils.isEmpty(stringExtra)) {
                MessageUtils.report(activity.getApplicationContext(), 1008, "activity", "B get incorrect message");
                return;
            }
            String awakeInfo;
            try {
                awakeInfo = MessageUtils.decodeInfo(Base64.decode(stringExtra, 2));
            } catch (IllegalArgumentException e) {
                MessageUtils.report(activity.getApplicationContext(), 1008, "activity", "B get incorrect message");
                return;
            }
            if (!TextUtils.isEmpty(awakeInfo)) {
                MessageUtils.report(activity.getApplicationContext(), 1007, awakeInfo, "play with activity successfully");
                return;
            }
            MessageUtils.report(activity.getApplicationContext(), 1008, "activity", "B get incorrect message");
            return;
        }
        MessageUtils.report(context, 1008, "activity", "B receive incorrect message");
    }

    /**
     * Gives the kind-0 mode table: SERVICE_ACTION maps to 2, SERVICE_COMPONENT to 3, ACTIVITY to 0
     * and PROVIDER to 1. Mode 3 is therefore the one that reaches the direct-start branch in
     * dispatch.
     */
    public WakeupError(Context context) {
        this.kind = 0;
        this.message = new HashMap();
        this.reason = context;
        ((HashMap) this.message).put(WakeType.SERVICE_ACTION, new WakeHelper(2));
        ((HashMap) this.message).put(WakeType.SERVICE_COMPONENT, new WakeHelper(3));
        ((HashMap) this.message).put(WakeType.ACTIVITY, new WakeHelper(0));
        ((HashMap) this.message).put(WakeType.PROVIDER, new WakeHelper(1));
    }

    /**
     * For kind 0 this returns errorType, which none of the shown kind-0 code sets, so the result
     * is null. For example, the no-argument constructor gives <error
     * code="0"><feature-not-implemented xmlns="urn:ietf:params:xml:ns:xmpp-stanzas"/></error>.
     * Optional attributes and elements appear only when they are non-null.
     */
    public final String toXml() {
        if (this.kind == 0) {
            return this.errorType;
        }
        List<XmppExtension> unmodifiableList;
        StringBuilder builder = new StringBuilder();
        builder.append("<error code=\"" + this.code + "\"");
        if (this.errorType != null) {
            builder.append(" type=\"" + this.errorType + "\"");
        }
        if (((String) this.reason) != null) {
            builder.append(" reason=\"" + ((String) this.reason) + "\"");
        }
        builder.append(">");
        if (this.condition != null) {
            builder.append("<" + this.condition + " xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/>");
        }
        if (((String) this.message) != null) {
            builder.append("<text xml:lang=\"en\" xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\">" + ((String) this.message) + "</text>");
        }
        // Only wrapping the list happens under the object's lock; the loop below runs after the
        // lock has been released.
        synchronized (this) {
            List<XmppExtension> list = (List) this.extensions;
            if (list == null) {
                unmodifiableList = Collections.emptyList();
            } else {
                unmodifiableList = Collections.unmodifiableList(list);
            }
        }
        for (XmppExtension xmppExtension : unmodifiableList) {
            builder.append(xmppExtension.toXml());
        }
        builder.append("</error>");
        return builder.toString();
    }

    @Override
    public final String toString() {
        // Anything other than kind 1 falls back to Object.toString. For kind 1 the format is
        // condition(code) followed by the text, for example "feature-not-implemented(0)".
        if (this.kind != 1) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder();
        String condition = this.condition;
        if (condition != null) {
            sb.append(condition);
        }
        sb.append("(" + this.code + ")");
        String text = (String) this.message;
        if (text != null) {
            sb.append(" ");
            sb.append(text);
        }
        return sb.toString();
    }

    public WakeupError() {
        this.kind = 1;
        this.extensions = null;
        this.condition = "feature-not-implemented";
        this.message = null;
    }

    public WakeupError(int code, String errorType, String reason, String condition, String message, ArrayList extensions) {
        this.kind = 1;
        this.code = code;
        this.errorType = errorType;
        this.reason = reason;
        this.condition = condition;
        this.message = message;
        this.extensions = extensions;
    }

    /**
     * A missing ext_err_code gives 0. The type is set only when its key is present. Each element
     * of ext_exts must be a Bundle, which XmppExtension.fromBundle turns into an extension.
     */
    public WakeupError(Bundle bundle) {
        this.kind = 1;
        this.extensions = null;
        this.code = bundle.getInt("ext_err_code");
        if (bundle.containsKey("ext_err_type")) {
            this.errorType = bundle.getString("ext_err_type");
        }
        this.condition = bundle.getString("ext_err_cond");
        this.reason = bundle.getString("ext_err_reason");
        this.message = bundle.getString("ext_err_msg");
        Parcelable[] parcelableArray = bundle.getParcelableArray("ext_exts");
        if (parcelableArray != null) {
            this.extensions = new ArrayList(parcelableArray.length);
            for (Parcelable parcelable : parcelableArray) {
                ((List) this.extensions).add(XmppExtension.fromBundle((Bundle) parcelable));
            }
        }
    }
}
