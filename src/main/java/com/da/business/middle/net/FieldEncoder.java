package com.da.business.middle.net;

import java.net.URLEncoder;

/**
 * A field as it is written into a request: URL-encoded UTF-8, a missing value as "".
 */
public class FieldEncoder {
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
