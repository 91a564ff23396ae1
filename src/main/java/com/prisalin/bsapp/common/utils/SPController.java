/*
 * Process-wide lazy singleton over the private "bsapp" preferences file, storing strings only. The
 * preferences object is fetched from x.app() on every call. setValue uses commit, which writes
 * synchronously and returns whether the write succeeded.
 */
package com.prisalin.bsapp.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

/**
 * SharedPreferences存取
 */
public class SPController {
    private static SPController instance;

    private SharedPreferences sp() {
        return x.app().getSharedPreferences("bsapp", Context.MODE_PRIVATE);
    }

    public static synchronized SPController getInstance() {
        if (instance == null) {
            instance = new SPController();
        }
        return instance;
    }

    public String getValue(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public boolean setValue(String key, String value) {
        return sp().edit().putString(key, value).commit();
    }
}
