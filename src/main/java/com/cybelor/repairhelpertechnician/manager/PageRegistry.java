/*
 * Keeps registered activities in a static list. Only add exists, so entries are never removed, and
 * the same activity added twice appears twice.
 */
package com.cybelor.repairhelpertechnician.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面登记: the pages that registered themselves, in the order they did.
 */
public class PageRegistry {

    private static final List<Activity> pages = new ArrayList<Activity>();

    public static void add(Activity activity) {
        pages.add(activity);
    }
}
