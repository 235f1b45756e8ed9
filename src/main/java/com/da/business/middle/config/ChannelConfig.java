package com.da.business.middle.config;

/**
 * The app's install channel, as the initializer gives it.
 */
public class ChannelConfig {
    public static String channel = "";
}
