/*
 * Gets the device's IPv4 and IPv6 addresses from two endpoints in parallel and caches them in an
 * IpConfig. fetchIps() enqueues one IpCallback for each missing address, then blocks on a latch of
 * two. Each callback stores the returned address and counts the latch down whatever the outcome,
 * so the wait ends once both replies are handled. An address already known is counted down at once
 * and is not fetched again.
 */
package com.da.business.middle.match;

import androidx.annotation.WorkerThread;

import com.da.business.middle.config.UrlConfig;
import com.da.business.middle.net.HttpRequester;
import com.da.business.middle.net.RequestCallback;
import com.da.business.middle.log.MidLogger;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;

public class IpFetchTask extends MatchTask {
    public IpConfig ipConfig = new IpConfig();

    public IpConfig getIpConfig() {
        return ipConfig;
    }

    @WorkerThread
    public boolean fetchIps() {
        if (ipConfig.hasIpv4() && ipConfig.hasIpv6()) {
            return true;
        }

        // The count of two matches the two address families. For example, with IPv4 already
        // cached, one countDown happens here and the IPv6 callback supplies the other.
        CountDownLatch latch = new CountDownLatch(2);
        if (ipConfig.hasIpv4()) {
            latch.countDown();
        } else {
            IpCallback cb = new IpCallback(false, this, latch);
            HttpRequester.enqueue(UrlConfig.API_URL, cb);
        }

        if (ipConfig.hasIpv6()) {
            latch.countDown();
        } else {
            IpCallback cb = new IpCallback(true, this, latch);
            HttpRequester.enqueue(UrlConfig.API_URL_V6, cb);
        }

        try {
            // An interrupt ends the wait early, and the result then reflects only the replies that
            // arrived.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Both addresses are required, so one failed family makes the call false. An address that
        // did arrive stays cached for the next call.
        if (ipConfig.hasIpv4() && ipConfig.hasIpv6()) {
            return true;
        }
        return false;
    }

    public static class IpCallback extends RequestCallback {
        public final boolean isIpv6;
        public final IpFetchTask task;
        public CountDownLatch latch;

        public IpCallback(boolean isIpv6, IpFetchTask task, CountDownLatch latch) {
            this.isIpv6 = isIpv6;
            this.task = task;
            this.latch = latch;
        }

        @Override
        public String getRequestName() {
            return "ip";
        }

        @Override
        public boolean onResult(boolean connSuc, JSONObject body) {
            MidLogger.log("Mid-End", "ip" + (isIpv6 ? "6" : ""), connSuc, body);
            if (connSuc && body != null) {
                int errno = body.optInt("errno");
                body = body.optJSONObject("data");
                if (errno == 0 && body != null) {
                    if (task != null) {
                        String ip = body.optString("ip");
                        if (isIpv6) {
                            task.getIpConfig().setIpv6(ip);
                        } else {
                            task.getIpConfig().setIpv4(ip);
                        }
                    }
                }
            }
            // Counted down on failure too, so fetchIps() is released even when the request fails.
            latch.countDown();
            return super.onResult(connSuc, body);
        }
    }
}
