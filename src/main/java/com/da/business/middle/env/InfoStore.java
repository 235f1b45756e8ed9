/*
 * Process-wide holder of the device and app facts the middle end sends. init fills them from the
 * app, and saveChannel updates the last activation channel both in memory and in preferences.
 * common() packs them, together with the current install channel, into the JSON block placed in
 * each request.
 */
package com.da.business.middle.env;

import com.da.business.middle.api.Functor1;
import com.da.business.middle.config.ChannelConfig;
import com.da.business.middle.util.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device and app facts every request carries; the channel of the last activation is kept in
 * preferences.
 */
public class InfoStore {
    /**
     * Eager singleton; fields stay null or 0 until init runs, and common() leaves out null ones,
     * since JSONObject.put with null drops the key.
     */
    private static final InfoStore INSTANCE = new InfoStore();

    public int appVersion;
    public String packageName;
    public String lastChannel;
    public String deviceId;
    public Functor1<Void, String> getOaid;
    public String whichApp;

    public static InfoStore getInstance() {
        return INSTANCE;
    }

    public static void init(int appVersion, String packageName, String lastChannel, String deviceId, Functor1<Void, String> getOaid, String whichApp) {
        INSTANCE.appVersion = appVersion;
        INSTANCE.packageName = packageName;
        INSTANCE.lastChannel = lastChannel;
        INSTANCE.deviceId = deviceId;
        INSTANCE.getOaid = getOaid;
        INSTANCE.whichApp = whichApp;
    }

    public void saveChannel(String channel) {
        lastChannel = channel;
        // The field changes at once, and the preference write keeps it for later runs.
        SpUtil.putString("sp_last_channel", channel, "da.mid-end");
    }

    /** The common fields of a request. */
    public JSONObject common() {
        JSONObject object = new JSONObject();
        try {
            object.put("app_version", appVersion);
            object.put("package_name", packageName);
            object.put("which_app", whichApp);
            // Read from ChannelConfig on every call, so a channel set after init still appears.
            object.put("channel", ChannelConfig.channel);
            object.put("last_channel", lastChannel);
            object.put("device_id", deviceId);
            // The OAID is asked for anew on each request; with no supplier an empty string is
            // sent.
            object.put("oaid", getOaid != null ? getOaid.invoke(null) : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
