package app.image;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import appx.widget.subsample.ImageViewX$Orientation;

import com.norvetor.scanner.R;
import com.xiaomi.push.service.j0_2;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.kotlin.PushUtils;
import push.DocPageCountOwner;
import push.ActionBarFallbackLambda;
import push.PagesEffectBlock;
import push.StatsCollector;

import messaging.ActionType;
import messaging.StatEvent;
import app.messaging.WakeupError;
import app.messaging.StatsReporter;
import messaging.AwakeHandler;
import messaging.TextEncoder;
import app.messaging.DocPageMeta;
import messaging.NotificationMessage;
import app.messaging.TaskQueue;
import app.messaging.ServiceState;

import serial.ChannelAwaiter;

import app.convert3.UserSession;
import app.convert3.User;

// The members of WakeupService (app/image) that name classes not built, unchanged,
// with the interfaces the class implements for them. This file is a holding place on the
// not-yet-built list: the members go back into WakeupService when their classes
// build, and the file goes once empty.
// - implements deviceid.OaidProvider, validation.TypeMatcher, transition.FadeEvaluator,
//   transition.FitEvaluator, AwakeHandler (class line as first written:
//   public class WakeupService implements deviceid.OaidProvider, validation.TypeMatcher, transition.FadeEvaluator, transition.FitEvaluator, AwakeHandler {)
// - wrapBitmap, wrapUri (BitmapWrapper), toOrientation (appx.widget.subsample), getOaid, onAwake,
//   reportAwake, sendAwakeResponse (push/messaging), the transition evaluators, matches,
//   isStringOrNull, requestBucket

    public static BitmapWrapper wrapBitmap(Bitmap bitmap) {
        return new BitmapWrapper(bitmap, null, 0, false, 6);
    }

    /**
     * Only exact right angles map to an orientation. Anything else, such as -90 or 360, returns
     * null, so callers must normalise first.
     */
    public static ImageViewX$Orientation toOrientation(int degrees) {
        ImageViewX$Orientation orientation;
        switch(degrees) {
            case 0:
                orientation = new ImageViewX$Orientation(0);
                break;
            case 90:
                orientation = new ImageViewX$Orientation(90);
                break;
            case 180:
                orientation = new ImageViewX$Orientation(180);
                break;
            case 270:
                orientation = new ImageViewX$Orientation(270);
                break;
            default:
                orientation = null;
                break;
        }
        return orientation;
    }

    public static BitmapWrapper wrapUri(Uri uri) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "uri");
        return new BitmapWrapper(null, uri, 0, false, 13);
    }

    @Override
    public final String getOaid(Context context) {
        String result;
        switch (this.kind) {
            case 15:
                app.deviceid.QueueServiceConnection connection = new app.deviceid.QueueServiceConnection();
                Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                intent.setPackage("com.huawei.hwid");
                // Flag 1 is Context.BIND_AUTO_CREATE. A failed bind returns null without calling
                // unbindService.
                boolean bound = context.bindService(intent, connection, 1);
                if (!bound) {
                    result = null;
                } else {
                    // The outer finally unbinds on every path after a successful bind, even when
                    // the transaction throws. Any exception there turns into a null result.
                    try {
                        IBinder binder = connection.takeBinder();
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            // The interface token must match the remote descriptor. Otherwise
                            // readException rethrows the remote failure, which ends up as null
                            // here.
                            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                            binder.transact(1, data, reply, 0);
                            reply.readException();
                            result = reply.readString();
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                    } catch (Exception e) {
                        result = null;
                    } finally {
                        context.unbindService(connection);
                    }
                }
                break;
            case 16:
                Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor == null) {
                    result = null;
                } else {
                    // Only the first row is read, and an empty cursor yields null.
                    if (cursor.moveToNext()) {
                        result = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
                    } else {
                        result = null;
                    }
                    cursor.close();
                }
                break;
            default:
                vivo.IdHelper.init(context);
                if (vivo.IdHelper.supported) {
                    vivo.IdHelper.init(context);
                    if (vivo.IdHelper.supported) {
                        result = vivo.IdHelper.oaid;
                        // With no cached id, a query is started and a single observer is
                        // registered; the null check stops repeat calls adding more. The re-read
                        // below may still return null.
                        if (result == null) {
                            vivo.IdHelper.query(0, null);
                            if (vivo.IdHelper.observer == null) {
                                Context appContext = vivo.IdHelper.appContext;
                                vivo.IdHelper.observer = new vivo.IdObserver(vivo.IdHelper.callback, 0);
                                appContext.getContentResolver()
                                        .registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                                        true, vivo.IdHelper.observer);
                            }
                            result = vivo.IdHelper.oaid;
                        }
                    } else {
                        result = null;
                    }
                } else {
                    result = null;
                }
        }
        return result;
    }

    /**
     * Only event_type 1007 is handled, and everything else is just logged. The reply echoes the
     * incoming awake_info with event_type 9999.
     */
    @Override
    public final void onAwake(Context context, HashMap hashMap) {
        logging.Logger.debug(new StringBuilder().append("MoleInfo：　").append(ChannelAwaiter.describe(hashMap)).toString());
        String string = (String) hashMap.get("event_type");
        String awakeInfo = (String) hashMap.get("awake_info");
        if (String.valueOf(1007).equals(string)) {
            logging.Logger.debug("aw_ping : send aw_ping cmd and content to push service from 3rd app");
            HashMap messageMap = new HashMap();
            messageMap.put("awake_info", awakeInfo);
            messageMap.put("event_type", String.valueOf(9999));
            messageMap.put("description", "ping message");
            NotificationMessage pingMsg = new NotificationMessage();
            pingMsg.appId = PagesEffectBlock.getInstance(context).getAppId();
            pingMsg.packageName = context.getPackageName();
            pingMsg.type = "awake_app_response";
            pingMsg.id = PushUtils.generateId();
            pingMsg.extra = messageMap;
            // Frequency rule: 0 to 29 seconds is raised to 30, so 10 becomes 30. A negative value
            // turns the switch off and is passed on unchanged.
            boolean switchState = j0_2.e(context).h(85, false);
            int frequencyInSeconds = j0_2.e(context).d(86, 0);
            if (frequencyInSeconds >= 0 && frequencyInSeconds < 30) {
                logging.Logger.info("aw_ping: frquency need > 30s.");
                frequencyInSeconds = 30;
            }
            if (frequencyInSeconds < 0) {
                switchState = false;
            }
            // Outside local mode the ping goes to the push service with switch and frequency as
            // extras. In local mode a task is scheduled here, and only when the switch is on.
            if (!env.Platform.isLocalMode()) {
                byte[] msgBytes = ChannelAwaiter.toBytes(pingMsg);
                // A message that fails to serialise is dropped with only a debug log.
                if (msgBytes == null) {
                    logging.Logger.debug("send message fail, because msgBytes is null.");
                } else {
                    Intent action = new Intent();
                    action.setAction("action_help_ping");
                    action.putExtra("extra_help_ping_switch", switchState);
                    action.putExtra("extra_help_ping_frequency", frequencyInSeconds);
                    action.putExtra("mipush_payload", msgBytes);
                    action.putExtra("com.xiaomi.mipush.MESSAGE_CACHE", true);
                    ActionBarFallbackLambda manager = ActionBarFallbackLambda.getInstance(context);
                    // Flags 24 are Intent.FILL_IN_COMPONENT | Intent.FILL_IN_PACKAGE. The target
                    // comes from the service intent while the action set above is kept.
                    action.fillIn(manager.createServiceIntent(), 24);
                    manager.startService(action);
                }
            } else {
                if (switchState) {
                    TaskQueue.getInstance(context.getApplicationContext()).schedule(new DocPageCountOwner(context, pingMsg), frequencyInSeconds, 0);
                }
            }
        }
    }

    /**
     * Moves left and right inward by half the width difference, scaled by maskMultiplier. Widths
     * 100 and 60 with multiplier 1 move each side in by 20; equal widths leave rect unchanged.
     */
    @Override
    public final void applyMask(RectF rect, float maskMultiplier, transition.FitResult fitResult) {
        float difference = Math.abs(fitResult.endWidth - fitResult.startWidth);
        float half = difference / 2.0f;
        rect.left += (half * maskMultiplier);
        rect.right -= (half * maskMultiplier);
    }

    /**
     * Records one awake event whose content is the encoded map. Nothing is sent directly from
     * here.
     */
    @Override
    public final void reportAwake(Context context, HashMap hashMap) {
        String miInfo = ChannelAwaiter.encode(hashMap);
        StatEvent miInfoMsg = new StatEvent();
        miInfoMsg.category = "category_awake_app";
        miInfoMsg.name = "wake_up_app";
        miInfoMsg.setCount(1L);
        miInfoMsg.content = miInfo;
        StatsCollector.getInstance().add(miInfoMsg);
        logging.Logger.debug("MoleInfo：　send data in app layer");
    }

    /**
     * True only when the start is strictly wider; equal widths give false.
     */
    @Override
    public final boolean shouldMaskStart(transition.FitResult fitResult) {
        boolean result;

        if (fitResult.startWidth > fitResult.endWidth) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final Boolean matches(Object obj) {
        return isStringOrNull(obj);
    }

    /**
     * Kind 22 fades the start out across the whole range while the end stays opaque. Other kinds
     * fade the start out up to midFraction and fade the end in from there.
     */
    @Override
    public final transition.FadeResult evaluateFade(float progress, float startFraction, float endFraction) {
        transition.FadeResult colorSetupResult;
        int kind = this.kind;
        switch (kind) {
            case 22:
                int alpha = transition.TransitionMath.lerpInt(startFraction, 255, 0, endFraction, progress);
                colorSetupResult = new transition.FadeResult(alpha, 255, false);
                break;
            default:
                float midFraction = androidx.activity.a_2.B(endFraction, startFraction, 0.35F, startFraction);
                int startAlpha = transition.TransitionMath.lerpInt(startFraction, 255, 0, midFraction, progress);
                int endAlpha = transition.TransitionMath.lerpInt(midFraction, 0, 255, endFraction, progress);
                colorSetupResult = new transition.FadeResult(startAlpha, endAlpha, false);
                break;
        }
        return colorSetupResult;
    }

    /**
     * Both sides are scaled to one interpolated height, keeping each aspect ratio. A zero start or
     * end height gives an infinite or NaN scale, not an exception.
     */
    @Override
    public final transition.FitResult evaluateFit(float progress, float startFraction, float endFraction, float startWidth, float startHeight, float endWidth, float endHeight) {
        float targetHeight = transition.TransitionMath.lerpFloat(startHeight, endHeight, startFraction, endFraction, progress, true);
        float scaleStart = targetHeight / startHeight;
        float scaleEnd = targetHeight / endHeight;
        return new transition.FitResult(scaleStart, scaleEnd, startWidth * scaleStart, targetHeight, endWidth * scaleEnd, targetHeight);
    }

    /**
     * Both branches accept the same values: any String, and null.
     */
    public final Boolean isStringOrNull(Object value) {
        int kind = this.kind;
        switch (kind) {
            case 19:
                return value instanceof String || value == null;
            default:
                return value instanceof String || value == null;
        }
    }

    /**
     * Every failure, checked ones included, leaves through sneakyThrow unwrapped.
     */
    public final String requestBucket(String baseUrl) {
        try {
            switch(this.kind) {
                case 18:
                    return app.util3.CommonUtils.convert(baseUrl);
                default:
                    Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
                    // The model and incremental build text is encoded before it goes into the
                    // query.
                    builder.appendQueryParameter("sdkver", String.valueOf(48));
                    builder.appendQueryParameter("osver", String.valueOf(Build.VERSION.SDK_INT));
                    builder.appendQueryParameter("os", TextEncoder.encode(new StringBuilder().append(Build.MODEL).append(":").append(Build.VERSION.INCREMENTAL).toString()));
                    builder.appendQueryParameter("mi", String.valueOf(DocPageMeta.getMiFlag()));
                    String url = builder.toString();
                    logging.Logger.info(new StringBuilder().append("fetch bucket from : ").append(url).toString());
                    URL u = new URL(url);
                    // URL.getPort() returns -1 when no port is given. 80 is then used only in the
                    // reported host label, not for the request.
                    int port = u.getPort() == -1 ? 80 : u.getPort();
                    try {
                        // lets the IOException handler below compile
                        if (false) {
                            throw (IOException) null;
                        }
                        long t = System.currentTimeMillis();
                        String result = ServiceState.fetch(DocPageMeta.context, u);
                        // On success the elapsed milliseconds are reported. A failure is reported
                        // with -1 and the exception, then rethrown.
                        StatsReporter.report(new StringBuilder().append(u.getHost()).append(":").append(port).toString(), (int) (System.currentTimeMillis() - t), null);
                        return result;
                    } catch (IOException e) {
                        StatsReporter.report(new StringBuilder().append(u.getHost()).append(":").append(port).toString(), -1, e);
                        throw e;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unlike the ping reply in onAwake, the given map is sent as the extra without changes.
     */
    @Override
    public final void sendAwakeResponse(Context context, HashMap map) {
        NotificationMessage localNotificationMsg = new NotificationMessage();
        localNotificationMsg.appId = WakeupError.getInstance(context).toXml();
        localNotificationMsg.packageName = WakeupError.getInstance(context).condition;
        localNotificationMsg.type = "awake_app_response";
        localNotificationMsg.id = PushUtils.generateId();
        localNotificationMsg.extra = map;
        ActionBarFallbackLambda.getInstance(context).sendMessage(localNotificationMsg, ActionType.Notification, true, true, null, true);
        logging.Logger.debug("MoleInfo：　send data in app layer");
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
