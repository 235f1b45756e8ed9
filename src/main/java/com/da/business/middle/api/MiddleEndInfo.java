/*
 * Read-only snapshot of middle-end state: device id, activation time, match type, channel, and the
 * promotion, advertiser and project ids, plus two checks derived from them. It is built either
 * with all seven values or empty; an empty one answers false to both checks.
 */
package com.da.business.middle.api;

import android.text.TextUtils;

/**
 * 中台数据
 */
public class MiddleEndInfo {

    // 设备id
    private String deviceId;
    // 激活时间
    private String jihuoTime;
    // 激活类型
    private int matchType;
    // 渠道
    private String channel;

    // 计划id
    private String promotionId;
    // 广告主id
    private String advertiserId;
    // 项目id
    private String projectId;

    public MiddleEndInfo(String deviceId, String jihuoTime, int matchType, String channel, String promotionId, String advertiserId, String projectId) {
        this.deviceId = deviceId;
        this.jihuoTime = jihuoTime;
        this.matchType = matchType;
        this.channel = channel;
        this.promotionId = promotionId;
        this.advertiserId = advertiserId;
        this.projectId = projectId;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public String getChannel() {
        return channel;
    }


    public String getDeviceId() {
        return deviceId;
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

    /**
     * 是否激活
     *
     * @return true 激活 false未激活
     */
    public boolean hasActive() {
        // Null and "" both count as not activated; any other activation time string counts as
        // activated.
        return !TextUtils.isEmpty(jihuoTime);
    }

    /**
     * 是否有激活数据
     *
     * @return true 有激活数据
     */
    public boolean hasMatch() {
        // Any non-zero match type, including a negative one, counts as matched; the empty
        // constructor leaves it 0.
        return matchType != 0;
    }

    public MiddleEndInfo() {
    }
}
