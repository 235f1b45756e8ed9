/*
 * Registers the device with the middle-end service and keeps the attribution info that comes back.
 * The constructor loads the stored info and maps the channel prefix to a platform code. activate()
 * runs the "new_user" request on the calling thread; NewUserCallback builds its parameters from
 * the addresses held by the shared IpFetchTask, then parses the reply, persists it through
 * MiddleEndInfoStore and notifies the listener. The device counts as active only once both a
 * device id and a non-zero match type are known, and MatchChecker fetches the addresses before it
 * calls activate().
 */
package com.da.business.middle.match;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.da.business.middle.api.IMiddleEndChange;
import com.da.business.middle.config.UrlConfig;
import com.da.business.middle.net.HttpRequester;
import com.da.business.middle.net.RequestCallback;
import com.da.business.middle.env.InfoStore;
import com.da.business.middle.log.MidLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationTask extends MatchTask {
    /**
     * Sent as delivery_platform: 1 for a channel starting with "ch", 2 for "ks", 0 otherwise. The
     * "ch" test comes first, so "ks_store" gives 2 and "chks" gives 1.
     */
    public final int channelType;
    public IpFetchTask ipTask;
    public IMiddleEndChange changeListener;
    public final MiddleEndInfo2 info;

    public ActivationTask(IpFetchTask ipTask, IMiddleEndChange listener, @NonNull String channel) {
        this.ipTask = ipTask;
        changeListener = listener;
        // Info comes from persisted storage, so a device activated in an earlier run is already
        // active here and activate() returns without a request.
        info = MiddleEndInfoStore.load();

        if (channel.startsWith("ch")) {
            channelType = 1;
        } else if (channel.startsWith("ks")) {
            channelType = 2;
        } else {
            channelType = 0;
        }
    }

    @WorkerThread
    public boolean activate() {
        if (isActive()) {
            return true;
        }
        NewUserCallback cb = new NewUserCallback();
        // The reply nests its data under the request name, so the object under "new_user" is
        // passed to onResult, with connSuc true only when that key holds an object.
        JSONObject body = HttpRequester.execute(null, UrlConfig.API_URL, cb);
        if (body != null) {
            JSONObject data = body.optJSONObject(cb.getRequestName());
            cb.onResult(data != null, data);
        }
        // Read after parsing, so a reply with errno 0 but match_type 0 still gives false.
        return isActive();
    }

    public boolean isActive() {
        return info.hasDeviceId() && info.hasMatchType();
    }

    public MiddleEndInfo2 getInfo() {
        return info;
    }

    public class NewUserCallback extends RequestCallback {
        @Override
        public String getRequestName() {
            return "new_user";
        }

        @Override
        public JSONObject buildParams() {
            IpConfig config = ipTask.getIpConfig();
            JSONObject params = new JSONObject();
            try {
                // Android's JSONObject.put removes the key when the value is null, so an address
                // not yet fetched is left out of the parameters.
                params.put("delivery_platform", channelType);
                params.put("ipv4", config.getIpv4());
                params.put("ipv6", config.getIpv6());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return params;
        }

        @Override
        public boolean onResult(boolean connSuc, JSONObject body) {
            MidLogger.log("Mid-End", "new_user", connSuc, body);
            if (connSuc && body != null) {
                // The reply wraps its payload as {errno, data}. optInt gives 0 when errno is
                // missing, which counts as success.
                int errno = body.optInt("errno");
                body = body.optJSONObject("data");
                if (errno == 0 && body != null) {
                    // Captured before save overwrites this same info object in place, so the
                    // listener calls below fire only on a change.
                    int preMatchType = info.getMatchType();
                    boolean preDeviceId = info.hasDeviceId();

                    MiddleEndInfoStore.save(info, body);

                    // 每次激活保存上一次渠道
                    InfoStore.getInstance().saveChannel(info.getChannel());

                    // Fires only when the device id goes from absent to present, not on later
                    // activations.
                    if (preDeviceId != info.hasDeviceId() && info.hasDeviceId() && changeListener != null) {
                        changeListener.onActive();
                    }

                    // Fires whenever the match type is non-zero and differs from before, including
                    // a change from one non-zero type to another.
                    if (info.hasMatchType() && preMatchType != info.getMatchType()) {
                        if (changeListener != null) {
                            changeListener.onMatch(info.getChannel());
                        }
                    }
                }
            }
            // The body handed to super is the inner "data" object (or null), not the whole reply.
            return super.onResult(connSuc, body);
        }
    }
}
