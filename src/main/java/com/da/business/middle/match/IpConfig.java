/*
 * Holds the device's IPv4 and IPv6 addresses, read from the "da.mid-end" preferences at
 * construction; each setter updates the field and the stored copy together, so the values survive
 * restarts.
 */
package com.da.business.middle.match;

import com.da.business.middle.util.SpUtil;

public class IpConfig {
    public String ipv4;
    public String ipv6;

    public IpConfig() {
        ipv4 = SpUtil.getString("sp_ipv4", null, "da.mid-end");
        ipv6 = SpUtil.getString("sp_ipv6", null, "da.mid-end");
    }

    public String getIpv4() {
        return ipv4;
    }

    public String getIpv6() {
        return ipv6;
    }

    /**
     * null means no address has been stored yet; any stored string, even an empty one, counts as
     * present.
     */
    public boolean hasIpv4() {
        return ipv4 != null;
    }

    public boolean hasIpv6() {
        return ipv6 != null;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
        SpUtil.putString("sp_ipv4", ipv4, "da.mid-end");
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
        SpUtil.putString("sp_ipv6", ipv6, "da.mid-end");
    }
}
