/*
 * Takes a snapshot of the current device: the id and clock time from AppContext, Build fields, the
 * screen size as "x by y" text, and the logged-in user's channel. The no-arg constructor reads all
 * of these live. The deserialization constructor keeps each field that seen0 marks as present and
 * reads every other field live, so one decoded object can mix received values with local ones.
 * ExtSerializer, which the Companion returns, drives the decoding.
 */
package app.data.http;

import android.graphics.Point;
import android.os.Build;

import app.context.AppContext;
import app.convert3.User;
import app.convert3.UserSession;
import app.system.DisplayInfoProvider;

@kotlinx.serialization.Serializable
public final class DeviceInfo {

    public final String deviceId;
    public final long timestamp;
    public final int sdkVersion;

    public final String brand;

    public final String manufacturer;

    public final String display;

    public final String screenSize;

    public final String channel;

    public DeviceInfo() {
        String deviceId = AppContext.getDeviceId();
        long localNow = AppContext.now();
        int sdkInt = Build.VERSION.SDK_INT;
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        String display = Build.DISPLAY;
        Point size = DisplayInfoProvider.INSTANCE.getScreenSize();
        // Joins x and y with "x", so a point of 1080 and 2400 becomes "1080x2400".
        String resolution = size.x + "x" + size.y;
        r1.i_2 userResult = (r1.i_2) UserSession.userLiveData.getValue();
        Object user;
        // The user is used only when a result exists and r1.i_2.a accepts its value; in any other
        // case user becomes null.
        if (userResult == null || !r1.i_2.a(user = userResult.a)) {
            user = null;
        }
        User currentUser = (User) user;
        String value;
        // Falls back to "" when there is no user or its raw channel is null, so channel is never
        // null after this constructor.
        if (currentUser == null || (value = currentUser.raw.channel) == null) {
            value = "";
        }

        this.deviceId = deviceId;
        this.timestamp = localNow;
        this.sdkVersion = sdkInt;
        this.brand = brand;
        this.manufacturer = manufacturer;
        this.display = display;
        this.screenSize = resolution;
        this.channel = value;
    }

    // Companion
    public static final DeviceInfoCompanion Companion = new DeviceInfoCompanion();

    // Deserialization constructor; fields missing from seen0 are filled from the current device
    public DeviceInfo(
            int seen0,
            String deviceId,
            long timestamp,
            int sdkVersion,
            String device,
            String factory,
            String osTag,
            String resolution,
            String channel
    ) {
        // Stays null unless the channel branch below finds a result that r1.i_2.a accepts.
        Object user = null;

        if ((seen0 & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen0, 0, ExtSerializer.descriptor);
            throw null;
        }

        // Bits follow field order, from 0x1 for deviceId to 0x80 for channel; each absent field is
        // filled from the same live source the no-arg constructor uses.
        if ((seen0 & 0x1) == 0) {
            deviceId = AppContext.getDeviceId();
        }

        this.deviceId = deviceId;

        // An absent timestamp takes AppContext.now() at the moment of decoding.
        if ((seen0 & 0x2) == 0) {
            timestamp = AppContext.now();
        }

        this.timestamp = timestamp;

        if ((seen0 & 0x4) == 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }

        this.sdkVersion = sdkVersion;

        if ((seen0 & 0x8) == 0) {
            device = Build.BRAND;
        }

        this.brand = device;

        if ((seen0 & 0x10) == 0) {
            factory = Build.MANUFACTURER;
        }

        this.manufacturer = factory;

        if ((seen0 & 0x20) == 0) {
            osTag = Build.DISPLAY;
        }

        this.display = osTag;

        if ((seen0 & 0x40) == 0) {
            Point size = DisplayInfoProvider.INSTANCE.getScreenSize();
            resolution = size.x + "x" + size.y;
        }

        this.screenSize = resolution;

        // Uses the same user lookup as the no-arg constructor, so an absent channel becomes ""
        // when no result is accepted.
        if ((seen0 & 0x80) == 0) {
            r1.i_2 userResult = (r1.i_2) UserSession.userLiveData.getValue();
            if (userResult != null) {
                Object resultValue = userResult.a;
                if (r1.i_2.a(resultValue)) {
                    user = resultValue;
                }
            }
            User currentUser = (User) user;
            String value;
            if (currentUser == null || (value = currentUser.raw.channel) == null) {
                value = "";
            }
            channel = value;
        }

        this.channel = channel;
    }
}
