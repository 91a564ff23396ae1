/*
 * Static helpers for the push code: forgiving Gson parsing, a check of this app's process
 * importance, and a broadcast asking a launcher to show a badge count.
 */
package com.prisalin.bsapp.common.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class PushUtil {
    /**
     * Name under which push messages are emitted to JavaScript, as the test's expected events
     * show.
     */
    public static final String PUSH_EVENT_NAME = "GeTuiPushMessage";

    /**
     * 将JSON解析为指定类型
     */
    public static <T> T jxDataType(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * 应用是否在前台
     */
    public static boolean isForeground(Context context) {
        for (ActivityManager.RunningAppProcessInfo info : context.getSystemService(ActivityManager.class).getRunningAppProcesses()) {
            if (info.processName.equals(context.getPackageName())) {
                // Only the entry whose process name equals the package name decides the result.
                // For example, IMPORTANCE_CACHED returns false, and a list with no matching entry
                // falls through to false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 设置桌面图标的角标
     */
    public static void setBadge(Context context, int count) {
        // Implicit broadcast with no target component, carrying the count and this package's name
        // as extras.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        context.sendBroadcast(intent);
    }
}
