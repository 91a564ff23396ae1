/*
 * Exposes networking to React Native. postRequest builds a signed YDRequestParams from the JS map,
 * posts it with xUtils and passes the response back through the JS callback. Every callback
 * answers as (isError, payload), with a false first argument meaning success. getHtmlContent
 * fetches a page through HtmlService with a size limit, and getUrlWithActionType maps fixed action
 * names to URLs read from ConfigReader.
 */
package com.prisalin.bsapp.common.net;

import android.view.View;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.prisalin.bsapp.common.utils.CommonUtil;
import com.prisalin.bsapp.common.utils.ConfigReader;
import com.prisalin.bsapp.common.utils.HtmlService;
import com.prisalin.bsapp.common.utils.LogUtils;

import org.json.JSONException;
import org.xutils.http.HttpMethod;
import org.xutils.x;

public class YDHttpService extends ReactContextBaseJavaModule {
    private static final String TAG = "YDHttpService";
    String action;
    ReadableMap data;

    private View mRootView = null;

    public YDHttpService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "YDHttpService";
    }

    /**
     * 向服务器发送http post请求
     */
    @ReactMethod
    public void postRequest(final ReadableMap readableMap, final Callback callback) {
        YDRequestParams params = null;
        try {
            params = new YDRequestParams(getReactApplicationContext(), readableMap);
            params.setMethod(HttpMethod.POST);
            // Asks the server to close the connection after each response rather than keep it open
            // for reuse.
            params.addHeader("Connection", "close");
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Encrypted requests get encrypted responses, so the body is run through
                    // CommonUtil.decrypt before it is handed to JS.
                    if (!readableMap.getBoolean("isEncrypt")){
                        LogUtils.i(TAG,"response结果-->"+result);
                        callback.invoke(false,result);
                    }else {
                        result =  CommonUtil.decrypt(result);
                        LogUtils.i(TAG,"response结果-->"+result);
                        callback.invoke(false,result);
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    callback.invoke(true, "请求失败");
                }

                // On cancellation only a toast is shown; the JS callback is not invoked on this
                // path.
                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cancelledException) {
                    Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFinished() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callback.invoke(true, "请求失败");
        }
    }

    /**
     * 获取网页源代码
     */
    @ReactMethod
    public void getHtmlContent(final String url, final Callback callback) {
        try {
            // HtmlService.getHtml is called on the bridge thread and blocks it until the page is
            // returned.
            String content = HtmlService.getHtml(url);
            // Pages longer than 600000 characters count as failures, e.g. a 700000-character page
            // gives (true, "请求失败") and a 5000-character page gives (false, content).
            callback.invoke(content.length() > 600000, content.length() > 600000 ? "请求失败" : content);
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(true,"请求失败");
        }
    }

    /**
     * 根据传入的Action返回请求地址
     */
    @ReactMethod
    public void getUrlWithActionType(String action, final Callback callback){
        LogUtils.e(TAG,"resetPwd url is ......" + action);
        // Unknown or null actions fall through every branch and return "" to JS.
        String url = "";
        if ("ACTION_TYPE_LOGIN_RESETPASSWORD".equals(action)) {
            url = ConfigReader.getConfig("ResetPwdUrl");
        }else if ("ACTION_TYPE_OPERATION_PROBLEM".equals(action)){
            url = ConfigReader.getConfig("run_getProblemData_url");
        }else if ("ACTION_TYPE_OPERATION_OPERATION".equals(action)){
            url = ConfigReader.getConfig("run_getOperationData_url");
        }else if ("FIND_MORE_FRINANCE_SINGLELOGIN_URL".equals(action)){
            url = ConfigReader.getConfig("FRINANCE_SINGLELOGIN_URL");
        }else if ("ACTION_TYPE_MATERIAL_SINGLELOGIN".equals(action)){
            url = ConfigReader.getConfig("ACTION_TYPE_MATERIAL_SINGLELOGIN");
        }else if("ACTION_TYPE_FIND_MORE_URL".equals(action)){
            url = ConfigReader.getConfig("ACTION_TYPE_FIND_MORE_URL");
        }
        callback.invoke(url);
    }

}
