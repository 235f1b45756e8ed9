package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Path;

// Helpers around NotificationChannel and a few related platform calls.
public abstract class NotificationChannels {

    // --- Default channel: "upush_default" ---
    public static NotificationChannel createDefaultChannel(String name) {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT. The id must stay equal to the
        // one read by getDefaultChannel.
        return new NotificationChannel("upush_default", name, 3);
    }

    public static NotificationChannel getDefaultChannel(NotificationManager mgr) {
        // Returns null until a channel with this id has been created on the manager.
        return mgr.getNotificationChannel("upush_default");
    }

    // --- Silence channel: "upush_silence", importance 1 ---
    public static NotificationChannel createSilenceChannel(String name) {
        // Importance 1 is IMPORTANCE_MIN. The id must stay equal to the one read by
        // getSilenceChannel.
        return new NotificationChannel("upush_silence", name, 1);
    }

    public static NotificationChannel getSilenceChannel(NotificationManager mgr) {
        return mgr.getNotificationChannel("upush_silence");
    }

    // --- Download channel: "download_channel" ---
    public static NotificationChannel createDownloadChannel(String name) {
        return new NotificationChannel("download_channel", name, 3);
    }

    // --- Picture Lib channel: the given id, named "com.luck.picture.lib" ---
    public static NotificationChannel createPictureChannel(String id, int importance) {
        // Here the caller supplies the id while the display name is fixed, which is the reverse of
        // createChannel.
        return new NotificationChannel(id, "com.luck.picture.lib", importance);
    }

    // --- Channel with the given id and name, importance 3 ---
    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, 3);
    }

    // --- Heytap push channel ---
    // Sets the "Heytap PUSH" channel ID on the notification builder.
    public static void setHeytapChannelId(Notification.Builder builder) {
        // The id must match createHeytapChannel, or notifications built here have no channel to
        // post to.
        builder.setChannelId("Heytap PUSH");
    }

    public static NotificationChannel createHeytapChannel(String name) {
        return new NotificationChannel("Heytap PUSH", name, 3);
    }

    // --- Channel settings ---
    public static void setBlueLightColor(NotificationChannel channel) {
        // Like the setters below, this only takes effect if applied before the channel is
        // registered with the manager.
        channel.setLightColor(-16776961);
    }

    // Queries the DND bypass flag; the result is not used.
    public static void checkBypassDnd(NotificationChannel channel) {
        channel.canBypassDnd();
    }

    public static void enableBypassDnd(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }

    public static void setPrivateLockscreenVisibility(NotificationChannel channel) {
        // 0 is Notification.VISIBILITY_PRIVATE.
        channel.setLockscreenVisibility(0);
    }

    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void clearSound(NotificationChannel channel) {
        // A null sound with null attributes leaves the channel silent.
        channel.setSound(null, null);
    }

    // --- Other platform calls ---
    public static void noOp() {}

    public static void startForegroundService(Context context, Intent intent) {
        // The started service must call startForeground soon after starting, or the system stops
        // it with an error.
        context.startForegroundService(intent);
    }

    public static void clipOutPath(Canvas canvas, Path path) {
        // Canvas.clipOutPath exists only from API 26.
        canvas.clipOutPath(path);
    }
}
