/*
 * Converts MiddleEndInfo2 to and from JSON and persists it as one string under "sp_middleend_info"
 * in the "da.mid-end" preferences. load() returns an empty info when nothing is stored or the
 * stored text does not parse. save() parses the reply into the given info and stores the reply
 * text as it is, so the next load() rebuilds the same fields. writeInto() puts the string fields
 * into an outgoing object, each passed through FieldEncoder.
 */
package com.da.business.middle.match;

import com.da.business.middle.net.FieldEncoder;
import com.da.business.middle.util.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MiddleEndInfoStore {

    public static MiddleEndInfo2 load() {
        MiddleEndInfo2 info2 = new MiddleEndInfo2();
        String str = SpUtil.getString("sp_middleend_info", null, "da.mid-end");
        if (str == null)
            return info2;
        JSONObject object = null;
        try {
            object = new JSONObject(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (object != null) {
            parseInto(info2, object);
        }
        return info2;
    }

    public static void save(MiddleEndInfo2 info2, JSONObject data) {
        parseInto(info2, data);
        // The stored text is the whole data object, including any keys parseInto does not read.
        SpUtil.putString("sp_middleend_info", data.toString(), "da.mid-end");
    }

    /**
     * Every field is overwritten: a missing string key becomes "" and a missing int key 0, so a
     * partial reply clears values stored before.
     */
    public static void parseInto(MiddleEndInfo2 info2, JSONObject object) {
        info2.setDeviceId(object.optString("device_id"));
        info2.setDeviceMark(object.optString("device_mark"));
        info2.setJihuoTime(object.optString("jihuo_time"));
        info2.setMatchType(object.optInt("match_type"));
        info2.setChannel(object.optString("channel"));
        info2.setPromotionId(object.optString("promotion_id"));
        info2.setAdvertiserId(object.optString("advertiser_id"));
        info2.setTime1(object.optInt("time1"));
        info2.setTime2(object.optInt("time2"));
        info2.setTime3(object.optInt("time3"));
        info2.setProjectId(object.optString("project_id"));
    }

    /**
     * Match type and the three time values are not written.
     */
    public static void writeInto(JSONObject object, MiddleEndInfo2 info2) {
        try {
            object.put("device_id", FieldEncoder.encode(info2.getDeviceId()));
            object.put("device_mark", FieldEncoder.encode(info2.getDeviceMark()));
            object.put("jihuo_time", FieldEncoder.encode(info2.getJihuoTime()));
            object.put("promotion_id", FieldEncoder.encode(info2.getPromotionId()));
            object.put("advertiser_id", FieldEncoder.encode(info2.getAdvertiserId()));
            object.put("channel", FieldEncoder.encode(info2.getChannel()));
            object.put("project_id", FieldEncoder.encode(info2.getProjectId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
