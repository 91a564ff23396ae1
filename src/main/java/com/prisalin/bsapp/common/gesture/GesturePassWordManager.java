/*
 * Exposes a React Native module that lets JS save and read the gesture password through
 * SPController under the key GESTUREPASSWORD, and that forwards a native broadcast to JS as an
 * event. The constructor registers the inner EventReceiver on the React context, and invalidate
 * unregisters it, so the receiver lives exactly as long as the module. The getter returns the
 * stored value minus its first 11 characters, so whatever JS passes to setGesturePassWord is
 * expected to carry an 11-character prefix.
 */
package com.prisalin.bsapp.common.gesture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.prisalin.bsapp.common.utils.SPController;

/**
 * 此类的作用封装手势密码，主要是为了拿到手势密码然后和原生交互
 */
public class GesturePassWordManager extends ReactContextBaseJavaModule {

    private static final String TAG = "GesturePassWordManager";

    private final ReactContext rContext;
    private final EventReceiver event;

    public GesturePassWordManager(ReactApplicationContext reactContext) {
        super(reactContext);
        Log.i(TAG, "GesturePassWordManager初始化了...");
        rContext = reactContext;
        event = new EventReceiver();
        IntentFilter filter = new IntentFilter(".EventReceiver");
        // From Android 13 (TIRAMISU) the receiver must be registered with an exported flag;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            reactContext.registerReceiver(event, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            reactContext.registerReceiver(event, filter);
        }
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void invalidate() {
        // Pairs with the registration in the constructor; without it the receiver would stay
        // attached to the context after the module is torn down.
        rContext.unregisterReceiver(event);
    }

    /**
     * 返回手势密码（保存的值去掉前11位后的部分）
     */
    @ReactMethod
    public void getGesturePassWordWithTelephone(String userMobile, Callback callback) {
        Log.i(TAG, "js传过来的userMobile..." + userMobile);
        // userMobile is only checked here: empty or null yields "", more than 11 characters yields
        // an error text, and otherwise it plays no part in the lookup.
        if (userMobile == null || "".equals(userMobile)) {
            callback.invoke("");
        } else if (userMobile.length() > 11) {
            callback.invoke( "手机号不合法");
        } else {
            String gesturePassWord = SPController.getInstance().getValue("GESTUREPASSWORD","");
            Log.i(TAG, "sp中保存的手势密码...");
            if ("".equals(gesturePassWord)) {
                callback.invoke("");
            } else {
                // Drops the 11-character prefix, e.g. a stored "13800000000abcd" returns "abcd"; a
                // non-empty stored value shorter than 11 characters would make substring throw.
                callback.invoke(gesturePassWord.substring(11));
            }
        }
    }

    /**
     * 设置原生端的手势密码
     */
    @ReactMethod
    public void setGesturePassWord(String gesturePassWord) {
        Log.i(TAG, "js传过来的gesturePassWord...");
        // A null or empty argument clears the stored password by writing "", which the getter then
        // reports as "".
        if (gesturePassWord != null && !"".equals(gesturePassWord)) {
            if (SPController.getInstance().setValue("GESTUREPASSWORD", gesturePassWord)) {
                Log.i(TAG, "手势密码保存成功啦");
            }
        } else {
            SPController.getInstance().setValue("GESTUREPASSWORD", "");
        }
    }

    /**
     * Receives broadcasts with the action ".EventReceiver" and emits "GesturePasswordEven" to JS
     * with the boolean extra "isBackground", which defaults to false when absent.
     */
    public class EventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isBackground = intent.getBooleanExtra("isBackground", false);
            Log.e(TAG, "EventReceiver..." + isBackground);
            rContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("GesturePasswordEven", isBackground);
        }
    }
}
