/*
 * Plain holder for the attribution reply: device id and mark, jihuo time, match type, channel,
 * promotion, advertiser and project ids, and three integer time values. MiddleEndInfoStore fills
 * it from JSON, and ActivationTask shares a single instance that is updated in place. Two checks
 * define its state: a non-empty device id means the device is registered, and a non-zero match
 * type means it is matched.
 */
package com.da.business.middle.match;

import android.text.TextUtils;

public class MiddleEndInfo2 {
    public String deviceId;
    public String deviceMark;
    public String jihuoTime;
    /**
     * 0 means no match. parseInto writes 0 when match_type is missing, which clears a match stored
     * earlier.
     */
    public int matchType;
    public String channel;
    public String promotionId;
    public String advertiserId;
    public String projectId;
    public int time1;
    public int time2;
    public int time3;

    public String getAdvertiserId() {
        return advertiserId;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceMark() {
        return deviceMark;
    }

    public String getJihuoTime() {
        return jihuoTime;
    }

    public int getMatchType() {
        return matchType;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public int getTime1() {
        return time1;
    }

    public int getTime2() {
        return time2;
    }

    public int getTime3() {
        return time3;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a reply with no device_id, which optString
     * turns into "", leaves the device unregistered.
     */
    public boolean hasDeviceId() {
        return !TextUtils.isEmpty(deviceId);
    }

    public boolean hasMatchType() {
        return matchType != 0;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceMark(String deviceMark) {
        this.deviceMark = deviceMark;
    }

    public void setJihuoTime(String jihuoTime) {
        this.jihuoTime = jihuoTime;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public void setTime1(int time1) {
        this.time1 = time1;
    }

    public void setTime2(int time2) {
        this.time2 = time2;
    }

    public void setTime3(int time3) {
        this.time3 = time3;
    }
}
