/*
 * Starts xUtils, gives React Native its single BsReactPackage, and watches every activity's start
 * and stop to tell when the app as a whole enters the foreground or the background. The only state
 * is a running count of started activities. The first start and the last stop each send one
 * app-local broadcast on the ".EventReceiver" action, carrying an isBackground flag. BsAppTest
 * sees that flag reach JavaScript as the GesturePasswordEven event.
 */
package com.prisalin.bsapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.prisalin.bsapp.common.gesture.BackgroundEvent;

import org.xutils.x;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication, Application.ActivityLifecycleCallbacks {
    /**
     * Process-wide and writable by any code. BsAppTest clears it and later compares a callback's
     * answer against it.
     */
    public static String CLIENT_ID;

    /**
     * Number of activities that have started and not yet stopped, so 0 means nothing is visible.
     */
    private int startedActivities;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public List<ReactPackage> getPackages() {
            return Collections.singletonList(new BsReactPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before anything calls x.app(), which ConfigReader, SPController and
        // CommonUtil.getVersion all depend on.
        x.Ext.init(this);
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * 应用进入后台或回到前台时通知GesturePassWordManager
     */
    private void sendBackgroundEvent(boolean isBackground) {
        BackgroundEvent<Boolean> event = new BackgroundEvent<>("isBackground", isBackground);
        // setPackage keeps the broadcast inside this app. The cast unboxes the generic Boolean so
        // that the boolean overload of putExtra is chosen.
        sendBroadcast(new Intent(".EventReceiver").setPackage(getPackageName())
                .putExtra(event.getEventKey(), (boolean) event.getEventValue()));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old count, so only the step from 0 to 1 sends false. For
        // example, a second activity starting sees 1 and sends nothing.
        if (startedActivities++ == 0) {
            sendBackgroundEvent(false);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The pre-decrement fires only when the count reaches 0. During a switch between
        // activities, Android starts the new one before stopping the old one, so the count never
        // touches 0.
        if (--startedActivities == 0) {
            sendBackgroundEvent(true);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
