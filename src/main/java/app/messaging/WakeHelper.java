/*
 * Handles both sides of a cross-app wake handshake and reports outcomes through
 * MessageUtils.report as a numeric code plus text. The mode set at construction picks the path.
 * assistPeer checks that a target activity (mode 0), content provider (mode 1) or service (any
 * other mode) exists in the other app, then reaches it carrying the Base64-encoded message id.
 * handleServiceWakeup runs in the woken service and decodes that id back from the awake_info
 * extra. Each assistPeer path returns right after its first failure report, so its finishing
 * report follows only a successful wake.
 */
package app.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import app.logging.Logger;
import app.reporting.MessageUtils;

import app.wake.WakeMessage;

import java.util.LinkedList;
import java.util.List;

public final class WakeHelper implements WakeBase {
    /**
     * Chooses the branch in both methods; handleServiceWakeup treats every value except 2 like its
     * default branch.
     */
    public final int mode;

    public WakeHelper(int mode) {
        this.mode = mode;
    }

    /**
     * Reads what the waking app put in this service's start intent; missing or empty extras are
     * reported rather than thrown.
     */
    public final void handleServiceWakeup(Service service, Intent intent) {
        switch (this.mode) {
            case 2:
                String awakeInfo = intent.getStringExtra("awake_info");
                if (TextUtils.isEmpty(awakeInfo)) {
                    // An absent or empty awake_info is reported under the fixed service label,
                    // since there is no id to report with.
                    MessageUtils.report(service.getApplicationContext(), 1008, "service", "B get a incorrect message");
                    return;
                }

                String messageId;
                // An awake_info that is not valid Base64 makes decode throw; that is caught and
                // handled like an empty id.
                try {
                    messageId = MessageUtils.toText(Base64.decode(awakeInfo, 2));
                } catch (IllegalArgumentException e) {
                    messageId = null;
                }
                if (TextUtils.isEmpty(messageId)) {
                    MessageUtils.report(service.getApplicationContext(), 1008, "service", "B get a incorrect message");
                    return;
                } else {
                    // On success the decoded text itself becomes the reported id.
                    MessageUtils.report(service.getApplicationContext(), 1007, messageId, "play with service successfully");
                    return;
                }
            default:
                // Intents with any other action are ignored without a report.
                if ("com.xiaomi.mipush.sdk.WAKEUP".equals(intent.getAction())) {
                    String wakerPackage = intent.getStringExtra("waker_pkgname");
                    String awakeInfo2 = intent.getStringExtra("awake_info");
                    // A missing waker_pkgname is reported under the fixed label. Otherwise
                    // awake_info, when present, supplies the reported id, and when absent the
                    // waker package name is reported instead.
                    if (TextUtils.isEmpty(wakerPackage)) {
                        MessageUtils.report(service.getApplicationContext(), 1007, "service", "old version message");
                        return;
                    } else if (!TextUtils.isEmpty(awakeInfo2)) {
                        // This decode is not inside a try, so invalid Base64 here propagates out
                        // of the method.
                        String messageId2 = MessageUtils.toText(Base64.decode(awakeInfo2, 2));
                        if (TextUtils.isEmpty(messageId2)) {
                            MessageUtils.report(service.getApplicationContext(), 1008, "service", "B get a incorrect message");
                        } else {
                            MessageUtils.report(service.getApplicationContext(), 1007, messageId2, "old version message ");
                        }
                        return;

                    } else {
                        MessageUtils.report(service.getApplicationContext(), 1007, wakerPackage, "play with service ");
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Acts as the helper app: validates the message, probes the target through PackageManager,
     * reports readiness, then tries the wake and reports its result. Exceptions during probing or
     * waking are logged and reported, not thrown.
     */
    public final void assistPeer(Context context, WakeMessage wakeMessage) {
        switch (this.mode) {
            case 0:
                String pkgName = (String)wakeMessage.pkgName;
                String action = wakeMessage.action;
                String msgId = wakeMessage.messageId;
                int needForeground = wakeMessage.needForeground;
                boolean isIntentAvaliable = false;
                // Any missing input ends the call. The report uses the message id when it exists
                // and otherwise the component kind as its label.
                if (context == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(action) || TextUtils.isEmpty(msgId)) {
                    if (TextUtils.isEmpty(msgId)) {
                        MessageUtils.report(context, 1008, "activity", "argument error");
                        return;
                    } else {
                        MessageUtils.report(context, 1008, msgId, "argument error");
                        return;
                    }
                }

                // A lookup exception is only logged and leaves the flag false, which then reports
                // the target as not ready.
                try {
                    PackageManager packageManager = context.getPackageManager();
                    Intent intent = new Intent(action);
                    intent.setPackage(pkgName);
                    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 65536);
                    if (resolveInfo != null) {
                        isIntentAvaliable = true;
                    }
                } catch (Exception e) {
                    Logger.debug("checkActivity action: " + action + ", " + e);
                }

                if (!isIntentAvaliable) {
                    MessageUtils.report(context, 1003, msgId, "B is not ready");
                    return;
                } else {
                    MessageUtils.report(context, 1002, msgId, "B is ready");
                    MessageUtils.report(context, 1004, msgId, "A is ready");
                    // The id bytes from MessageUtils.toBytes are Base64-encoded into the
                    // awake_info extra that handleServiceWakeup decodes on the other side.
                    Intent backIntent = new Intent(action);
                    backIntent.setPackage(pkgName);
                    backIntent.putExtra("awake_info", Base64.encodeToString(MessageUtils.toBytes(msgId), 2));
                    backIntent.addFlags(276824064);
                    backIntent.setAction(action);
                    try {
                        boolean isForegroundEnabled;
                        // A needForeground of 1 sets the flag and leads to the not-in-foreground
                        // report, so the activity is started only for other values.
                        if (needForeground == 1) {
                            // a foreground requirement is always treated as not met
                            context.getPackageName();
                            LinkedList activityStack = com.xiaomi.push.service.y_2.b;
                            isForegroundEnabled = true;
                        } else {
                            isForegroundEnabled = false;
                        }
                        if (!isForegroundEnabled) {
                            // If startActivity throws, the catch below reports the failure and
                            // returns before the finishing report.
                            context.startActivity(backIntent);
                            MessageUtils.report(context, 1005, msgId, "A is successful");
                        } else {
                            MessageUtils.report(context, 1008, msgId, "A not in foreground");
                            return;
                        }
                    } catch (Exception e2) {
                        Logger.error(e2);
                        MessageUtils.report(context, 1008, msgId, "A meet a exception when help B's activity");
                        return;
                    }
                }
                // Shared finishing report for the activity path, reached only after startActivity
                // returned without throwing.
                MessageUtils.report(context, 1006, msgId, "The job is finished");
                return;
            case 1:
                String action2 = wakeMessage.action;
                String msgId2 = wakeMessage.messageId;
                int needForeground2 = wakeMessage.needForeground;
                boolean isMounted = false;
                // Only the action and message id are required here, because the action is used as
                // the provider authority and no package name is read.
                if (context == null || TextUtils.isEmpty(action2) || TextUtils.isEmpty(msgId2)) {
                    if (TextUtils.isEmpty(msgId2)) {
                        MessageUtils.report(context, 1008, "provider", "argument error");
                        return;
                    } else {
                        MessageUtils.report(context, 1008, msgId2, "argument error");
                        return;
                    }
                }
                try {
                    // The providers returned are scanned. A match needs a provider that is
                    // enabled, exported and has an authority equal to the action, and any
                    // exception leaves the flag false.
                    List<ProviderInfo> packageInfos = context.getPackageManager().queryContentProviders((String)null, 0, 8);
                    if (packageInfos != null && !packageInfos.isEmpty()) {
                        for (ProviderInfo provider : packageInfos) {
                            if (provider.enabled && provider.exported && provider.authority.equals(action2)) {
                                isMounted = true;
                            }
                        }
                    }
                } catch (Exception e4) {
                    Logger.debug("checkProvider " + e4);
                }

                // An unmatched or failed scan reports the provider side as not ready and stops.
                if (!isMounted) {
                    MessageUtils.report(context, 1003, msgId2, "B is not ready");
                    return;
                } else {
                    MessageUtils.report(context, 1002, msgId2, "B is ready");
                    MessageUtils.report(context, 1004, msgId2, "A is ready");
                    // For providers the encoded id travels as a path segment, not as an extra.
                    String msgFlag = Base64.encodeToString(MessageUtils.toBytes(msgId2), 2);
                    try {
                        if (TextUtils.isEmpty(msgFlag)) {
                            MessageUtils.report(context, 1008, msgId2, "info is empty");
                            return;
                        } else {
                            boolean isForegroundEnabled2;
                            if (needForeground2 == 1) {
                                // a foreground requirement is always treated as not met
                                context.getPackageName();
                                LinkedList activityStack = com.xiaomi.push.service.y_2.b;
                                isForegroundEnabled2 = true;
                            } else {
                                isForegroundEnabled2 = false;
                            }
                            if (!isForegroundEnabled2) {
                                String response = context.getContentResolver().getType(Uri.parse("content://" + action2).buildUpon().appendPath(msgFlag).build());
                                if (!TextUtils.isEmpty(response) && "success".equals(response)) {
                                    MessageUtils.report(context, 1005, msgId2, "A is successful");
                                } else {
                                    MessageUtils.report(context, 1008, msgId2, "A is fail to help B's provider");
                                    return;
                                }
                            } else {
                                MessageUtils.report(context, 1008, msgId2, "A not in foreground");
                                return;
                            }
                        }
                    } catch (Exception e3) {
                        // Any exception thrown while contacting the provider is logged and
                        // reported with the provider-specific text, and the finishing report is
                        // skipped.
                        Logger.error(e3);
                        MessageUtils.report(context, 1008, msgId2, "A meet a exception when help B's provider");
                        return;
                    }
                }
                MessageUtils.report(context, 1006, msgId2, "The job is finished");
                return;
            default:
                String pkgName3 = (String)wakeMessage.pkgName;
                String action4 = wakeMessage.action;
                String msgId3 = wakeMessage.messageId;
                int needForeground3 = wakeMessage.needForeground;
                boolean isServiceAvaliable = false;
                // Same validation as the activity path, labelled service when the message id is
                // missing.
                if (context == null || TextUtils.isEmpty(pkgName3) || TextUtils.isEmpty(action4) || TextUtils.isEmpty(msgId3)) {
                    if (TextUtils.isEmpty(msgId3)) {
                        MessageUtils.report(context, 1008, "service", "argument error");
                        return;
                    } else {
                        MessageUtils.report(context, 1008, msgId3, "argument error");
                        return;
                    }
                }
                try {
                    PackageManager packageManager = context.getPackageManager();
                    Intent intent = new Intent(action4);
                    intent.setPackage(pkgName3);
                    // The target counts as available when the query for services matching the
                    // action within its package returns at least one entry.
                    List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(intent, 32);
                    if (resolveInfos != null && !resolveInfos.isEmpty()) {
                        isServiceAvaliable = true;
                    }
                } catch (Exception e5) {
                    Logger.debug("checkService action: " + action4 + ", " + e5);
                }

                if (!isServiceAvaliable) {
                    MessageUtils.report(context, 1003, msgId3, "B is not ready");
                    return;
                } else {
                    MessageUtils.report(context, 1002, msgId3, "B is ready");
                    MessageUtils.report(context, 1004, msgId3, "A is ready");
                    try {
                        // The intent is built empty and then given its action and package,
                        // carrying awake_info just like the activity path.
                        Intent backIntent2 = new Intent();
                        backIntent2.setAction(action4);
                        backIntent2.setPackage(pkgName3);
                        backIntent2.putExtra("awake_info", Base64.encodeToString(MessageUtils.toBytes(msgId3), 2));
                        boolean isForegroundEnabled3;
                        if (needForeground3 == 1) {
                            // a foreground requirement is always treated as not met
                            context.getPackageName();
                            LinkedList activityStack = com.xiaomi.push.service.y_2.b;
                            isForegroundEnabled3 = true;
                        } else {
                            isForegroundEnabled3 = false;
                        }
                        if (!isForegroundEnabled3) {
                            // startService returning null means no matching service was found,
                            // which is reported as a failure instead of the success report.
                            if (context.startService(backIntent2) == null) {
                                MessageUtils.report(context, 1008, msgId3, "A is fail to help B's service");
                                return;
                            }
                            MessageUtils.report(context, 1005, msgId3, "A is successful");
                        } else {
                            MessageUtils.report(context, 1008, msgId3, "A not in foreground");
                            return;
                        }
                    } catch (Exception e6) {
                        Logger.error(e6);
                        MessageUtils.report(context, 1008, msgId3, "A meet a exception when help B's service");
                        return;
                    }
                    // Reached only when the service was started and the success report was sent.
                    MessageUtils.report(context, 1006, msgId3, "The job is finished");
                    return;
                }
        }
    }
}
