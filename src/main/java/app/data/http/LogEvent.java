/*
 * Carries one analytics event: the action plus device, app, session and date details. The
 * deserializing constructor takes a presence mask and fills missing fields with defaults, many
 * read from AppContext. The six-argument constructor builds a fresh event with the same defaults,
 * plus caller-given action, net, model, osVersion, brand and remark. logTime comes from the
 * current date and sessionId from CommonUtils.currentTimeSeconds(), both taken at construction.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.internal.StabilityInferred;
import app.util5.CommonUtils;
import app.context.AppContext;

import java.util.Date;

@kotlinx.serialization.Serializable
@StabilityInferred(parameters = 0)
public final class LogEvent {
    public static final LogEventCompanion Companion = new LogEventCompanion();
    public final String action;
    public final String androidId;
    public final String appId;
    public final String brand;
    public final String channel;
    public final String deviceId;
    public final String extra;
    public final String installTime;
    public final String logTime;
    public final String model;
    public final String net;
    public final String osVersion;
    public final String platform;
    public final String product;
    public final String region;
    public final String remark;
    public final String sessionId;
    public final String userId;
    public final String version;

    /**
     * Each bit of seen, from 1 up to 262144, marks one argument after seen as present, in
     * declaration order. A clear bit substitutes a default or null. Only bit 1, action, is
     * required.
     */
    public LogEvent(int seen, String action, String platform, String appId, String userId, String logTime,
            String deviceId, String sessionId, String version, String installTime, String channel, String androidId,
            String product, String region, String extra, String net, String model, String osVersion, String brand,
            String remark) {
        // If action is absent, throwMissingFieldException reports it using the mask and
        // StatReportReqSerializer's descriptor.
        if (1 != (seen & 1)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 1, StatReportReqSerializer.descriptor);
            throw null;
        }
        this.action = action;
        // platform, product and region fall back to fixed strings. appId, userId, channel, extra,
        // net, model, osVersion, brand and remark fall back to null.
        this.platform = (seen & 2) == 0 ? "android" : platform;
        if ((seen & 4) == 0) {
            appId = null;
        }
        this.appId = appId;
        if ((seen & 8) == 0) {
            userId = null;
        }
        this.userId = userId;
        if ((seen & 16) == 0) {
            Date date = new Date();
            // logTime defaults to the current date as yyyy-MM-dd, formatted in the JVM default
            // time zone with Locale.ROOT.
            logTime = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(date);
            Intrinsics.checkNotNullExpressionValue(logTime, "format(...)");
        }
        this.logTime = logTime;
        if ((seen & 32) == 0) {
            // reading LOG makes sure HttpCacheProvider is initialised first
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            deviceId = AppContext.getDeviceId();
        }
        this.deviceId = deviceId;
        if ((seen & 64) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            // sessionId defaults to the value of CommonUtils.currentTimeSeconds() written as a
            // decimal string.
            sessionId = String.valueOf(CommonUtils.currentTimeSeconds());
        }
        this.sessionId = sessionId;
        if ((seen & 128) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            version = AppContext.getVersionName() + "." + AppContext.getVersionCode();
        }
        this.version = version;
        if ((seen & 256) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            // A zero or negative install time gives null. Otherwise the value is treated as
            // milliseconds for Date and formatted as yyyy-MM-dd, and any exception during
            // formatting is caught and also ends as null.
            if (AppContext.getInstallTime() <= 0L) {
                installTime = null;
            } else {
                Object result;
                try {
                    Date date = new Date(AppContext.getInstallTime());
                    result = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(date);
                    Intrinsics.checkNotNullExpressionValue(result, "format(...)");
                } catch (Throwable th) {
                    result = kotlin.ResultKt.createFailure(th);
                }
                // result holds either the formatted String or a Result.Failure, and the instanceof
                // check maps the failure to null before the cast.
                installTime = (String) (result instanceof kotlin.Result.Failure ? null : result);
            }
        }
        this.installTime = installTime;
        if ((seen & 512) == 0) {
            channel = null;
        }
        this.channel = channel;
        if ((seen & 1024) == 0) {
            kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
            // androidId takes AppContext.getChannel() when absent.
            androidId = app.context.AppContext.getChannel();
        }
        this.androidId = androidId;
        if ((seen & 2048) == 0) {
            product = "xdscanner";
        }
        this.product = product;
        if ((seen & 4096) == 0) {
            region = "CN";
        }
        this.region = region;
        if ((seen & 8192) == 0) {
            extra = null;
        }
        this.extra = extra;
        if ((seen & 16384) == 0) {
            net = null;
        }
        this.net = net;
        if ((32768 & seen) == 0) {
            model = null;
        }
        this.model = model;
        if ((65536 & seen) == 0) {
            osVersion = null;
        }
        this.osVersion = osVersion;
        if ((131072 & seen) == 0) {
            brand = null;
        }
        this.brand = brand;
        if ((262144 & seen) == 0) {
            remark = null;
        }
        this.remark = remark;
    }

    /**
     * Produces the same values as the deserializing constructor with every optional bit clear,
     * except that net, model, osVersion, brand and remark come from the arguments. The null checks
     * run after the defaults are computed, so a null action is rejected only after AppContext has
     * been read.
     */
    public LogEvent(String action, String net, String model, String osVersion, String brand, String remark) {
        Date date = new Date();
        String logTime = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(date);
        Intrinsics.checkNotNullExpressionValue(logTime, "format(...)");
        kotlinx.serialization.json.Json log = HttpCacheProvider.LOG;
        String deviceId = AppContext.getDeviceId();
        String sessionId = String.valueOf(CommonUtils.currentTimeSeconds());
        String version = AppContext.getVersionName() + "." + AppContext.getVersionCode();
        String installTime;
        // Same install-time rule as the other constructor: zero or negative gives null, and a
        // formatting failure gives null.
        if (AppContext.getInstallTime() <= 0L) {
            installTime = null;
        } else {
            Object result;
            try {
                Date installDate = new Date(AppContext.getInstallTime());
                result = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(installDate);
                Intrinsics.checkNotNullExpressionValue(result, "format(...)");
            } catch (Throwable th) {
                result = kotlin.ResultKt.createFailure(th);
            }
            installTime = (String) (result instanceof kotlin.Result.Failure ? null : result);
        }
        log = HttpCacheProvider.LOG;
        String androidId = app.context.AppContext.getChannel();
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(sessionId, "logTime");
        Intrinsics.checkNotNullParameter(version, "version");
        this.action = action;
        this.platform = "android";
        this.appId = null;
        this.userId = null;
        this.logTime = logTime;
        this.deviceId = deviceId;
        this.sessionId = sessionId;
        this.version = version;
        this.installTime = installTime;
        this.channel = null;
        this.androidId = androidId;
        this.product = "xdscanner";
        this.region = "CN";
        this.extra = null;
        this.net = net;
        this.model = model;
        this.osVersion = osVersion;
        this.brand = brand;
        this.remark = remark;
    }
}
