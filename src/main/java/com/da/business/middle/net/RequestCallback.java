package com.da.business.middle.net;

import org.json.JSONObject;

/**
 * One named request of the middle end: its parameters, and what to do with its answer (the
 * object the server nests under the request's name).
 */
public abstract class RequestCallback {
    public abstract String getRequestName();

    public JSONObject buildParams() {
        return new JSONObject();
    }

    public boolean onResult(boolean connSuc, JSONObject body) {
        return connSuc;
    }
}
