/*
 * init has an empty body, so calling it has no effect at any point.
 */
package com.cybelor.repairhelpertechnician.manager;

import android.app.Activity;

/**
 * 页面初始化. Called by a page once its content is set; nothing in the app asks more of it.
 */
public class PageInitializer {

    public static void init(Activity activity) {
    }
}
