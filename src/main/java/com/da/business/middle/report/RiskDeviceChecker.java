package com.da.business.middle.report;

import com.da.business.middle.api.BaseAction;
import com.da.business.middle.util.SpUtil;

import java.util.HashMap;

/**
 * The first-run report of the device ("risk_device"); once the server has it, it is not sent
 * again.
 */
public class RiskDeviceChecker implements BaseAction {
    public static boolean isReported() {
        return "1".equals(SpUtil.getString("sp_risk_reported", null, "da.mid-end"));
    }

    @Override
    public HashMap<String, String> map() {
        HashMap<String, String> map = new HashMap<>();
        map.put("event_type", "risk_device");
        return map;
    }

    @Override
    public void uploaded() {
        SpUtil.putString("sp_risk_reported", "1", "da.mid-end");
    }
}
