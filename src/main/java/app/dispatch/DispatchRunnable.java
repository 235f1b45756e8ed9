/*
 * Runs one of many unrelated deferred tasks, picked by the integer taskType given at construction
 * and applied to a single target object. Each branch casts target to the one type it expects, so
 * the pair passed to the constructor must match, or run throws ClassCastException. The tasks
 * include uploading or deleting a 256x1 GL lookup texture, handing notification or tiny-data
 * payloads to the push service, starting the open animation of a bottom sheet, continuing a sheet
 * settle, finishing activities, starting or stopping a blob, and saving a matching cookie from a
 * header string. Every branch reads or changes only its own target, apart from the cookie branch,
 * which uses the static CookieHolder.record.
 */
package app.dispatch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.opengl.GLES20;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import anet.channel.util.ALog;

import app.widget.dialog.BottomSheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tencent.bugly.proguard.ak;
import com.tencent.bugly.proguard.au;
import com.tencent.bugly.proguard.r_2;
import com.xiaomi.mipush.sdk.NotificationClickedActivity;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.h1_2;
import com.xiaomi.push.service.i1_2;
import com.xiaomi.push.service.k2_2;
import com.xiaomi.push.service.n1_2;

import app.webui.ActionBarMenuLambda;

import app.dialog.SheetContainer;
import app.dialog.SheetAnimatorListener;

import java.net.HttpCookie;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import app.kotlin.ActionBarFallbackLambda;
import app.kotlin.PushAppInfo;
import app.kotlin.TinyDataSender;

import app.messaging.ActionType;
import app.messaging.TinyDataItem;
import app.messaging.ConnectionState;
import app.messaging.NotificationAction;

import app.logging.Logger;

import app.channel.ChannelAwaiter;

import app.filter.ActionBarContentLambda;

import app.util2.DiagnosticsUtil;
import app.util2.ServiceLocator;

import app.blob.BlobHolder;
import app.blob.ByteBlob;

import app.behavior.SettleTracker;

import app.texture.TextureHolder;

public final class DispatchRunnable
implements Runnable {
    /**
     * Selects the branch of run. Values 0 to 4 and 6 to 15 have their own case; 5, 14 and every
     * other value reach the default texture-upload branch.
     */
    public final int taskType;
    /**
     * Object the selected branch acts on. Its type is fixed by taskType: for example 15 needs a
     * TextureHolder and 0 needs a cookie header String.
     */
    public final Object target;

    public DispatchRunnable(Object object, int n) {
        this.taskType = n;
        this.target = object;
    }

    /**
     * Only case 0 falls out of the switch into the cookie code after it; every other branch
     * returns inside the switch.
     */
    @Override
    public final void run() {
        boolean bl;
        switch (this.taskType) {
            default: {
                // GL calls act on whatever context is current on the calling thread, so this
                // branch only works when run on a thread that has one.
                GLES20.glActiveTexture((int)33987);
                ActionBarContentLambda filter = (ActionBarContentLambda)this.target;
                GLES20.glBindTexture((int)3553, (int)filter.curveTexture[0]);
                // If any of the four curves has fewer than 256 entries, the texture is bound but
                // nothing is uploaded.
                if (filter.redCurve.size() >= 256 && filter.greenCurve.size() >= 256 && filter.blueCurve.size() >= 256 && filter.rgbCurve.size() >= 256) {
                    // Pack the per-channel curves, each shifted by the shared curve, into a 256x1 RGBA lookup texture.
                    byte[] bytes = new byte[1024];
                    for (int i = 0; i < 256; ++i) {
                        int n = i * 4;
                        int n2 = i;
                        // Each channel byte is clamp(i + channelCurve[i] + rgbCurve[i], 0, 255),
                        // cut down to an int. For example, i = 100, blue = 10.0 and rgb = -5.4
                        // give 104.6, stored as 104.
                        float f = (float)n2 + ((Float)filter.blueCurve.get(i)).floatValue();
                        bytes[n + 2] = (byte)((int)Math.min((float)Math.max((float)(((Float)filter.rgbCurve.get(i)).floatValue() + f), (float)0.0f), (float)255.0f) & 255);
                        f = (float)n2 + ((Float)filter.greenCurve.get(i)).floatValue();
                        bytes[n + 1] = (byte)((int)Math.min((float)Math.max((float)(((Float)filter.rgbCurve.get(i)).floatValue() + f), (float)0.0f), (float)255.0f) & 255);
                        f = (float)n2 + ((Float)filter.redCurve.get(i)).floatValue();
                        bytes[n] = (byte)((int)Math.min((float)Math.max((float)(((Float)filter.rgbCurve.get(i)).floatValue() + f), (float)0.0f), (float)255.0f) & 255);
                        // Alpha is always -1, which is the byte 0xFF.
                        bytes[n + 3] = -1;
                    }
                    GLES20.glTexImage2D((int)3553, (int)0, (int)6408, (int)256, (int)1, (int)0, (int)6408, (int)5121, ByteBuffer.wrap(bytes));
                    return;
                }
                return;
            }
            case 15: {
                // After deleting, textureId is set to -1 so the holder no longer refers to the
                // deleted name.
                GLES20.glDeleteTextures((int)1, (int[])new int[]{((TextureHolder)this.target).textureId}, (int)0);
                ((TextureHolder)this.target).textureId = -1;
                return;
            }
            case 13: {
                NotificationAction action = (NotificationAction)this.target;
                byte[] byArray = ChannelAwaiter.toBytes(k2_2.T(action.packageName, action.appId, action, ActionType.Notification, true));
                Context context = n1_2.c;
                // The encoded payload is handed on only when the static context is an
                // XMPushService. In any other case the bytes are dropped and only an error is
                // logged.
                if (context instanceof XMPushService) {
                    ((XMPushService)context).a(action.packageName, byArray, true);
                    return;
                }
                Logger.error("UNDatas UploadNotificationDatas failed because not xmsf");
                return;
            }
            case 12: {
                // A job that throws ends the loop, so the jobs after it in d.values() are not run.
                try {
                    for (com.xiaomi.push.service.u_2 job : (Collection<com.xiaomi.push.service.u_2>)((h1_2)this.target).d.values()) {
                        job.a();
                    }
                }
                catch (Exception exception) {
                    Logger.error("Sync job exception :" + exception.getMessage());
                }
                ((h1_2)this.target).c = false;
                return;
            }
            case 11: {
                Logger.verbose("clicked activity finish by timeout.");
                ((NotificationClickedActivity)this.target).finish();
                return;
            }
            case 10: {
                ConnectionState state = (ConnectionState)this.target;
                // With nothing pending, the scheduled future is cancelled without interrupting a
                // running task, and the reference is cleared. Cancelling a second time is skipped
                // because the reference is then null.
                if (((ArrayList)state.pendingItems).size() == 0) {
                    if (state.uploadFuture != null) {
                        ((ScheduledFuture)state.uploadFuture).cancel(false);
                        state.uploadFuture = null;
                        return;
                    }
                    return;
                }
                // Each run takes only the head of the pending list. The rest stay queued for a
                // later run.
                TinyDataItem item = (TinyDataItem)((ArrayList)state.pendingItems).remove(0);
                TinyDataSender sender = (TinyDataSender)state.client;
                String packageName = ((Context)sender.context).getPackageName();
                String appId = PushAppInfo.get((Context)sender.context).getAppId();
                List<TinyDataItem> items = Arrays.asList(item);
                // The item is converted under the app's package name and app id, and each
                // resulting action is sent through the sender's instance.
                Iterator<NotificationAction> iterator = ((ArrayList<NotificationAction>)i1_2.b(items, packageName, appId, (int)30720)).iterator();
                while (iterator.hasNext()) {
                    NotificationAction action = iterator.next();
                    StringBuilder message = new StringBuilder("MiTinyDataClient Send item by PushServiceClient.sendMessage(XmActionNotification).");
                    message.append(item.itemId);
                    Logger.info(message.toString());
                    ActionBarFallbackLambda.getInstance((Context)sender.context).sendMessage(action, ActionType.Notification, true, null);
                }
                return;
            }
            case 9: {
                ((ByteBlob)((BlobHolder)this.target).blob).stop();
                return;
            }
            case 8: {
                ((ByteBlob)((BlobHolder)this.target).blob).start();
                return;
            }
            case 7: {
                long l = System.currentTimeMillis();
                r_2 task = (r_2)this.target;
                // Not due yet: check again shortly after the scheduled time.
                if (l < r_2.b(task)) {
                    // Reschedules itself with delay 5000 ms plus the remaining gap. For example,
                    // if b(task) is 3000 ms ahead of now, the next check comes 8000 ms later.
                    ak.a().a(new DispatchRunnable(task, 7), 5000L + (r_2.b(task) - l));
                    return;
                }
                // Reached once the current time is at or past r_2.b(task).
                task.a(3, false);
                task.a();
                return;
            }
            case 6: {
                au.a((au)this.target);
                return;
            }
            case 4: {
                SettleTracker tracker = (SettleTracker)this.target;
                // Cleared first, so a later settle can post this tracker again.
                tracker.posted = false;
                ViewDragHelper helper = ((BottomSheetBehavior)tracker.behavior).M;
                // continueSettling returns true while the drag helper is still moving the view, so
                // settleTo is called again to keep settling toward targetState.
                if (helper != null && helper.continueSettling(true)) {
                    tracker.settleTo(tracker.targetState);
                    return;
                }
                BottomSheetBehavior behavior = (BottomSheetBehavior)tracker.behavior;
                // When settling has ended or there is no helper, t(targetState) is called only if
                // L equals 2; any other value of L does nothing.
                if (behavior.L == 2) {
                    behavior.t(tracker.targetState);
                    return;
                }
                return;
            }
            case 3: {
                ((ActionBarMenuLambda)this.target).activity.finish();
                return;
            }
            case 2: {
                try {
                    // Any exception is passed to DiagnosticsUtil and not rethrown, so it never
                    // leaves run.
                    ServiceLocator.process((ServiceLocator)this.target);
                }
                catch (Exception exception) {
                    DiagnosticsUtil.logThrowable(exception);
                }
                return;
            }
            case 1: {
                BottomSheet sheet = (BottomSheet)this.target;
                // Acts only if this runnable is still the sheet's pending show task and the sheet
                // has not been dismissed. A stale or replaced runnable does nothing.
                if (sheet.showRunnable == this) {
                    bl = sheet.dismissed;
                    if (!bl) {
                        sheet.showRunnable = null;
                        if (!bl) {
                            SheetContainer container = sheet.containerView;
                            if (container == null) {
                                return;
                            }
                            container.setVisibility(0);
                            if (sheet.useHardwareLayer) {
                                container.setLayerType(2, null);
                            }
                            // The container starts shifted down by its full measured height and
                            // slides up to translation 0.
                            container.setTranslationY((float)container.getMeasuredHeight());
                            AnimatorSet animatorSet = new AnimatorSet();
                            ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(container, View.TRANSLATION_Y, new float[]{0.0f});
                            // The dim layer animates to 51 when dimBackground is set, and to 0
                            // otherwise.
                            int n = sheet.dimBackground ? 51 : 0;
                            ObjectAnimator dimAnimator = ObjectAnimator.ofInt(sheet.dimLayer, BottomSheet.DIM_ALPHA, new int[]{n});
                            animatorSet.playTogether(new Animator[]{slideAnimator, dimAnimator});
                            // Slide and dim run together for 400 ms, after a 20 ms start delay,
                            // using the sheet's openInterpolator.
                            animatorSet.setDuration(400L);
                            animatorSet.setStartDelay(20L);
                            animatorSet.setInterpolator(sheet.openInterpolator);
                            animatorSet.addListener(new SheetAnimatorListener(sheet, 1));
                            // The running set is kept in openAnimator so the sheet can reach it
                            // later.
                            sheet.openAnimator = animatorSet;
                            animatorSet.start();
                            return;
                        }
                    }
                }
                return;
            }
            case 0: 
        }
        Object object = this.target;
        // With no record to update, the header is ignored.
        if (CookieHolder.record == null) return;
        try {
            // A malformed header makes HttpCookie.parse throw, and a non-String target throws on
            // the cast. Both are caught below and logged.
            Iterator<HttpCookie> iterator = HttpCookie.parse((String)object).iterator();
            while (iterator.hasNext()) {
                HttpCookie httpCookie = iterator.next();
                // Only the first cookie whose name equals record.cookieName is stored. The domain,
                // the full raw header and the cookie text are saved together, and the method
                // returns.
                if (!httpCookie.getName().equals(CookieHolder.record.cookieName)) continue;
                CookieHolder.record.cookieText = httpCookie.toString();
                CookieHolder.record.domain = httpCookie.getDomain();
                CookieRecord record = CookieHolder.record;
                record.rawHeader = (String)object;
                record.save();
                return;
            }
            // No cookie in the header matched, so the record is left unchanged.
            return;
        }
        catch (Exception exception) {
            ALog.e((String)"anet.CookieManager", (String)"cookieMonitorSave error.", null, (Throwable)exception, (Object[])new Object[0]);
            return;
        }
    }
}
