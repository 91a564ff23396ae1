/*
 * Exposes Getui push to React Native. It starts and stops the push SDK, returns the client id
 * captured by BsIntentService, and replays offline messages saved by BsIntentService. Its
 * constructor publishes the React context in a static field, which BsIntentService needs before it
 * can emit events.
 */
package com.prisalin.bsapp.common.push;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.igexin.sdk.PushManager;
import com.prisalin.bsapp.MainApplication;
import com.prisalin.bsapp.sqlite.GTMsgDao;
import com.prisalin.bsapp.sqlite.GtOfflineMsg;

import java.util.ArrayList;

public class GeTuiManager extends ReactContextBaseJavaModule {
    private ReactContext mContext;
    /**
     * Static so BsIntentService, which the push SDK creates, can reach the JS event emitter; it
     * holds whichever module instance was constructed last.
     */
    public static ReactContext mReactContext;

    public GeTuiManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        mReactContext = getReactApplicationContext();
    }

    @Override
    public String getName() {
        return "GeTuiManager";
    }

    /**
     * 获取第三方推送的ClientId
     */
    @ReactMethod
    public void getGeTuiCilentId(Callback callback){
        // The first argument is always true; the second is "" until onReceiveClientId has stored
        // an id.
        callback.invoke(true,MainApplication.CLIENT_ID == null ? "" : MainApplication.CLIENT_ID );
    }

    /**
     * 初始化推送服务
     */
    @ReactMethod
    public void startObserverForGeTuiMsg(){
        Log.d("GetuiSdkDemo", "initializing sdk...");
        // The SDK is initialized first, and then BsIntentService is registered as the receiver of
        // message callbacks.
        PushManager.getInstance().initialize(mContext, BsPushService.class);
        PushManager.getInstance().registerPushIntentService(mContext, BsIntentService.class);
    }


    @ReactMethod
    public void stopGeTuiService(){
        System.out.println("stopGeTuiService执行了----");
        PushManager.getInstance().stopService(mContext);
    }

    public ReactContext getReactContext(){
        return mContext;
    }


    @ReactMethod
    public void getoffline(){
        Log.i("GeTuiManager","getoffline调用了");
        // Emits every stored message to JS as "offlinemsg" and then passes the same text to
        // deletemsg.
        GTMsgDao dao = new GTMsgDao(mContext);
        ArrayList<GtOfflineMsg> list = dao.findAll();
        for (GtOfflineMsg mess:list){
            String objmsg = mess.getObjMsg();
            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("offlinemsg",objmsg);

            //处理完后删除此条数据
            dao.deletemsg(objmsg);
        }
    }
}
