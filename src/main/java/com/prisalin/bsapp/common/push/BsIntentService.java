/*
 * Receives Getui push callbacks. Each pass-through message is acknowledged to Getui, counted and
 * parsed as JSON with "for" and "data" fields. Messages marked "notice" are sent to JS through the
 * static React context that GeTuiManager holds. When the app is not in the foreground, the message
 * also updates the launcher badge and is stored through GTMsgDao so GeTuiManager.getoffline can
 * replay it later. The two static builders keep their contents for the life of the process and are
 * shared by all instances.
 */
package com.prisalin.bsapp.common.push;

import android.content.Context;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.prisalin.bsapp.MainApplication;
import com.prisalin.bsapp.sqlite.GTMsgDao;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BsIntentService extends GTIntentService {

    /**
     * Collects every raw payload received in this process.
     */
    public static StringBuilder payloadData = new StringBuilder();
    /**
     * Gains one "b" per payload, so its length counts the messages received since the process
     * started and is used as the badge number.
     */
    public static StringBuilder payloadNums = new StringBuilder();

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * 接收透传的推送消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        byte[] payload = msg.getPayload();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();

        // Reports feedback for this task and message to Getui; the result is only logged and does
        // not affect processing.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.i("receiver_result", "第三方回执接口调用" + (result ? "成功" : "失败"));


        if (payload != null) {
            // Decodes the bytes with the platform default charset.
            String data = new String(payload);
            payloadData.append(data);

            payloadNums.append("b");

            commonJx(context,data,messageid);

        }
    }

    /**
     * 获取当前机器的CLIENTID
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientID = " + clientid);
        // Stored statically so GeTuiManager.getGeTuiCilentId can hand it to JS; before this
        // callback runs, that getter returns "".
        MainApplication.CLIENT_ID=clientid;
    }

    /**
     * 接收是否在线的状态
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        System.out.println("接收到onReceiveOnlineState---" + "是否在线" + online);
    }

    /**
     * 接收事件回执命令
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage commandMessage) {
        System.out.println("onReceiveCommandResult---" + "事件回执" + commandMessage.getAction() );
    }

    /**
     * 解析推送消息，"for"为notice时处理其文本消息
     */
    public void commonJx(Context context,String payload,String messId){

        try {
            JSONObject object = new JSONObject(payload);
            String headData = object.getString("for");
            // A payload missing "for" or "data", or one that is not JSON, ends in the catch below
            // and is dropped after logging.
            String data = object.getString("data");

            TextMessageJx textmessage = PushUtil.jxDataType(data, TextMessageJx.class);
            // Stamps the Getui message id onto the text before anything is emitted or stored.
            if (textmessage != null && textmessage.getText() != null) textmessage.getText().setMessid(messId);
            if (headData.equals("notice") && textmessage != null){
                setNotification(context,textmessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将推送消息发送给JS，应用在后台时设置角标并保存离线消息
     */
    public void setNotification(Context context, TextMessageJx textmessage){

        TextMessageJx.TextBean textBean = textmessage.getText();
        Log.i("PustMessage:","接收到的推送消息:"+textBean);
        if (textBean != null) {

            String isBackground = "0";

            if (!PushUtil.isForeground(context)){//应用不在前台，说明收到的信息是离线消息

                isBackground = "1";

                //后台,保存离线消息
                PushUtil.setBadge(context, payloadNums.length());

                saveOfflineMsg(context,textBean,isBackground);
            }


            //组装JSON数据并传给JS界面
            com.alibaba.fastjson.JSONObject obj = getJsonObject(textBean, isBackground);

            // Relies on GeTuiManager having been constructed, since mReactContext is only assigned
            // there.
            GeTuiManager.mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(PushUtil.PUSH_EVENT_NAME, obj.toString());
        }
    }


    /**
     * 保存离线消息
     */
    private void  saveOfflineMsg(Context context,TextMessageJx.TextBean textBean,String isBackground){
        Log.i("PustMessage:","saveOfflineMsg()");
        com.alibaba.fastjson.JSONObject obj = getJsonObject(textBean,isBackground);

        //组装离线消息实例
        String offlineGtMessage = obj.toString();
        Log.i("PustMessage:","SimpleDateFormat before");
        String now = null;

        // If formatting fails, now stays null and the message is still saved with a null time.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
            now = format.format(new Date());
            Log.i("PustMessage:","Exception t");
        }catch (Exception t){
            Log.i("PustMessage:","Exception"+t.toString());

        }finally {
            Log.i("PustMessage:","Exception finally");

        }
        Log.i("PustMessage:","new GTMsgDao()");

        //保存离线消息
        GTMsgDao dao = new GTMsgDao(context);
        dao.addGtmsg(now,offlineGtMessage);
    }


    /**
     * 组装JSON字符串数据传送给RN
     */
    private com.alibaba.fastjson.JSONObject getJsonObject(TextMessageJx.TextBean textBean, String isBackground) {
        // Produces {"data": <text as JSON string>, "state": "0" or "1"}, where "1" marks a message
        // received while the app was not in the foreground.
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("data",textBean.toJson().toString());
        obj.put("state",isBackground);
        return obj;
    }

}
