/*
 * Builds the signed POST body for YDHttpService. The target URL and sign method come from
 * ConfigReader, and the fields come from the JS map, CommonUtil and the saved user token. The data
 * field is encrypted and the token added when isEncrypt is set. A query-style string of the fields
 * is then signed through the security library's IEncryption, and the result is added as the "sign"
 * parameter.
 */
package com.prisalin.bsapp.common.net;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;
import com.prisalin.bsapp.common.utils.CommonUtil;
import com.prisalin.bsapp.common.utils.ConfigReader;
import com.prisalin.bsapp.common.utils.LogUtils;
import com.prisalin.bsapp.common.utils.SPController;
import com.yundasys.appset.security.EncryptionFactory;
import com.yundasys.appset.security.IEncryption;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class YDRequestParams extends RequestParams {
    public YDRequestParams(Context mContext, ReadableMap readableMap) throws JSONException {
        super(ConfigReader.getConfig("HttpServerUrl"));
        String sign_method = ConfigReader.getConfig("SIGN_METHOD");
        int time_out = 30000;
        String req_time = String.valueOf(System.currentTimeMillis());
        // Parses the string form of the "data" map as JSON and takes its "NativeMap" string; a
        // missing key throws JSONException to the caller.
        JSONObject jsonObject = new JSONObject(readableMap.getMap("data").toString());
        String data=jsonObject.getString("NativeMap");
        LogUtils.i("YDHttpService","request data-->"+data);

        String action = readableMap.getString("action");
        String appver =  CommonUtil.getVersion();
        String version = readableMap.getString("version");
        String token = SPController.getInstance().getValue("user_token","");
        String option = "";
        // getBoolean returns a primitive boolean, so a map without "isEncrypt" cannot yield null
        // here.
        Boolean isEncrypt = readableMap.getBoolean("isEncrypt");
        addBodyParameter("sign_method", sign_method);
        addBodyParameter("req_time", req_time);
        if (!isEncrypt){
            addBodyParameter("data", data);
        } else {
            // data is reassigned to the ciphertext, so the signed string below covers the
            // encrypted text, not the plaintext.
            data = CommonUtil.encrypt(data);
            addBodyParameter("data", data);
            addBodyParameter("token", token);
        }
        addBodyParameter("action", action);
        addBodyParameter("appver", appver);
        addBodyParameter("version", version);

        setConnectTimeout(time_out);
        // The fields are signed in this exact order, and any change in order or content produces a
        // different signature.
        StringBuffer reqContent=new StringBuffer();
     reqContent.append("sign_method="+sign_method)
                .append("&req_time="+req_time)
                 .append("&data="+data)//加密时为密文
                .append("&action="+action)
                .append("&appver="+appver)
                .append("&version="+version);
        if (option != null && !"".equals(option)){
            reqContent.append("&option="+option);
        }
        // The token joins the signed string only when it is non-empty and the request is
        // encrypted, matching the body, which carries the token only in the encrypted case.
        if (token != null && !"".equals(token) && isEncrypt){
            reqContent.append("&token="+token);
        }
        addBodyParameter("sign", getSignFromRequest(reqContent.toString(),sign_method));
    }

    /**
     * encodeRequest returns an encoded query string, and everything after the first "sign=" is
     * taken, e.g. "a=1&sign=XYZ" gives "XYZ".
     */
    private static String getSignFromRequest(String reqContent,String sign_method) {

        IEncryption encryption = EncryptionFactory.getEncryption(sign_method);
        String url = encryption.encodeRequest(reqContent, null, "UTF-8");
        return url.substring(url.indexOf("sign=")+5);
    }
}
