package com.da.business.middle.config;

/**
 * The middle end's server addresses: url4 answers the requests and the IPv4 address, url6 the
 * IPv6 address, urls takes the event records.
 */
public class UrlConfig {
    public static String API_URL;
    public static String API_URL_V6;
    public static String STATIST_URL;

    public static void init(String url4, String url6, String urls) {
        API_URL = url4;
        API_URL_V6 = url6;
        STATIST_URL = urls;
    }
}
