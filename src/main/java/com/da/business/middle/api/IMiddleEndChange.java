package com.da.business.middle.api;

/**
 * 中台状态变化: the app hears of the device's activation and of a channel match.
 */
public interface IMiddleEndChange {
    void onActive();

    void onMatch(String channel);
}
