package com.da.business.middle.api;

import java.util.HashMap;

/**
 * 统计行为: one event the middle end reports. map() gives its fields; uploaded() runs once the
 * server has taken it.
 */
public interface BaseAction {
    HashMap<String, String> map();

    void uploaded();
}
