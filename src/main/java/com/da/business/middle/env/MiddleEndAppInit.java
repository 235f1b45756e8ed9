package com.da.business.middle.env;

import android.app.Application;

/**
 * Holds the Application the middle end reads its preferences and database through.
 */
public class MiddleEndAppInit {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
