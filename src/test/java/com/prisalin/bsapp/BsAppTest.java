/*
 * Robolectric tests that drive the native side through the modules that MainApplication really
 * registers, on top of the stub React, push and server classes. Every native call answers through
 * one shared Callback that appends its arguments to results. Events sent to JavaScript are read
 * back from the context's emitted list by emitted(). A push is simulated by faking this app's
 * process importance, starting BsIntentService with SDK-style extras, and then running every
 * service started as a result. Requests go to ApiServer on the HttpServerUrl from
 * config.properties.
 */
package com.prisalin.bsapp;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.igexin.sdk.PushManager;
import com.prisalin.bsapp.common.gesture.GesturePassWordManager;
import com.prisalin.bsapp.common.net.YDHttpService;
import com.prisalin.bsapp.common.push.BsIntentService;
import com.prisalin.bsapp.common.push.GeTuiManager;
import com.prisalin.bsapp.common.push.PushUtil;
import com.prisalin.bsapp.common.utils.SPController;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BsAppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ReactApplicationContext context = new ReactApplicationContext(app);
    /**
     * Goes through the real MainApplication host and BsReactPackage, so all of these fields break
     * if the package's order or contents change.
     */
    private final List<NativeModule> modules = ((ReactApplication) app).getReactNativeHost().getPackages().get(0).createNativeModules(context);
    private final YDHttpService http = (YDHttpService) modules.get(0);
    private final GesturePassWordManager gesture = (GesturePassWordManager) modules.get(1);
    private final GeTuiManager geTui = (GeTuiManager) modules.get(2);
    private final List<List<Object>> results = new ArrayList<>();
    /**
     * Each invocation becomes one list, so results reads like [[false, text], [true, error]].
     * List.of rejects null, so a callback invoked with a null argument throws here.
     */
    private final Callback callback = args -> results.add(List.of(args));

    /**
     * Renders each {name, data} pair as "name=data;" and then clears the list, so each call sees
     * only the events since the previous call.
     */
    private String emitted() {
        StringBuilder events = new StringBuilder();
        for (Object[] event : context.emitted) events.append(event[0]).append('=').append(event[1]).append(';');
        context.emitted.clear();
        return events.toString();
    }

    @Test
    public void appStartsWithTheThreeModules() {
        assertEquals(MainApplication.class, app.getClass());
        assertEquals("[YDHttpService, GesturePassWordManager, GeTuiManager]", List.of(http.getName(), gesture.getName(), geTui.getName()).toString());
    }

    /**
     * Polls up to 500 times, idling the main looper so that posted callbacks run and sleeping 20
     * ms each time, about 10 seconds in all. remove(0) throws if no reply arrived.
     */
    private List<Object> post(boolean isEncrypt) throws Exception {
        http.postRequest(new ReadableMap(new JSONObject("{data:{user:'张三'},action:'login',version:'2'}").put("isEncrypt", isEncrypt)), callback);
        for (int i = 0; results.isEmpty() && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return results.remove(0);
    }

    @Test
    public void postRequestPlainAndEncryptedOrFails() throws Exception {
        HttpServer server = ApiServer.start();
        // The token is stored before posting. ApiServer decrypts the request data and encrypts its
        // reply only when the form carries a token.
        SPController.getInstance().setValue("user_token", "tok");
        // The plain call and the encrypted call must both answer false with the same decoded JSON.
        // The failing call below shows that true marks failure.
        List<Object> reply = List.of(false, "{\"action\":\"login\",\"data\":{\"user\":\"张三\"}}");
        assertEquals(reply, post(false));
        assertEquals(reply, post(true));
        server.stop(0);
        // Once the server has stopped, the connection fails and the module answers true with its
        // failure text.
        assertEquals(List.of(true, "请求失败"), post(false));
    }

    @Test
    public void getHtmlContentGivesSourceOrFailure() throws Exception {
        File page = File.createTempFile("page", ".html");
        Files.writeString(page.toPath(), "<html>页面</html>");
        // No looper idling happens in this test, so getHtmlContent must call back before
        // returning. That is also what allows the file to be rewritten safely between calls.
        http.getHtmlContent(page.toURI().toString(), callback);
        // 600001 characters, just over 600000; the expected results show such a page reported as a
        // failure, the same as the unreachable port 1.
        Files.writeString(page.toPath(), "x".repeat(600001));
        http.getHtmlContent(page.toURI().toString(), callback);
        http.getHtmlContent("http://127.0.0.1:1/", callback);
        assertEquals("[[false, <html>页面</html>], [true, 请求失败], [true, 请求失败]]", results.toString());
    }

    @Test
    public void getUrlWithActionTypeGivesConfiguredUrls() {
        // Each known action must map to a URL from the configuration. OTHER gets a callback
        // invoked with no arguments, which appears as [] in results.
        for (String action : ("ACTION_TYPE_LOGIN_RESETPASSWORD ACTION_TYPE_OPERATION_PROBLEM ACTION_TYPE_OPERATION_OPERATION "
                + "FIND_MORE_FRINANCE_SINGLELOGIN_URL ACTION_TYPE_MATERIAL_SINGLELOGIN ACTION_TYPE_FIND_MORE_URL OTHER").split(" ")) {
            http.getUrlWithActionType(action, callback);
        }
        assertEquals("[[http://127.0.0.1:18080/resetPwd], [http://127.0.0.1:18080/problem], [http://127.0.0.1:18080/operation], "
                + "[http://127.0.0.1:18080/finance], [http://127.0.0.1:18080/material], [http://127.0.0.1:18080/findMore], []]", results.toString());
    }

    @Test
    public void gesturePassWordIsSavedReadAndCleared() {
        // Before anything is saved, the lookup answers with no arguments. The saved value is
        // 13800138000 followed by 14753, and looking up that number answers 14753. An empty or
        // null number answers with no arguments, a 12-digit number gets the invalid-number
        // message, and saving "" clears the stored value.
        gesture.getGesturePassWordWithTelephone("13800138000", callback);
        gesture.setGesturePassWord("1380013800014753");
        for (String mobile : new String[]{"13800138000", "", null, "138001380001"}) {
            gesture.getGesturePassWordWithTelephone(mobile, callback);
        }
        gesture.setGesturePassWord("");
        gesture.getGesturePassWordWithTelephone("13800138000", callback);
        assertEquals("[[], [14753], [], [], [手机号不合法], []]", results.toString());
    }

    @Test
    public void backgroundAndForegroundReachJavaScript() {
        // setup starts the activity, moving the count from 0 to 1 and sending false. stop brings
        // the count to 0 and sends true, and start sends false again. Idling the looper after each
        // change delivers the broadcast before the next change.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        activity.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GesturePasswordEven=false;GesturePasswordEven=true;GesturePasswordEven=false;", emitted());
    }

    /** Runs the services started so far as Android would. */
    private void runStartedServices() throws Exception {
        // Drains Robolectric's queue of started services, creating each one and calling
        // startCommand with startId 1. Services started during that run join the queue, so a chain
        // such as the push service starting the intent service runs to the end.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create().startCommand(0, 1);
        }
    }

    /** Delivers a push as the SDK does at that process importance; returns what JavaScript got. */
    private String push(String messageId, String kind, int importance) throws Exception {
        // The process list holds only this package, so PushUtil.isForeground reads exactly the
        // given importance.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = importance;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        geTui.startObserverForGeTuiMsg();
        // The payload is lenient JSON whose data field is itself a JSON string holding the text
        // message, for example {for:notice,data:"{text:{title:'T',content:'C'}}"}.
        app.startService(new Intent(app, BsIntentService.class).putExtra("taskid", "task").putExtra("messageid", messageId)
                .putExtra("payload", ("{for:" + kind + ",data:\"{text:{title:'T',content:'C'}}\"}").getBytes()));
        runStartedServices();
        return emitted();
    }

    @Test
    public void clientIdComesFromThePushServiceAndTheServiceStops() throws Exception {
        // CLIENT_ID is cleared first, so the call made before any service runs must answer true
        // with an empty string. After the push service runs, the answer must be true with the id
        // it produced. Stopping must then stop BsPushService.
        MainApplication.CLIENT_ID = null;
        geTui.getGeTuiCilentId(callback);
        geTui.startObserverForGeTuiMsg();
        runStartedServices();
        geTui.getGeTuiCilentId(callback);
        assertEquals(List.of(List.of(true, ""), List.of(true, MainApplication.CLIENT_ID)), results);
        geTui.stopGeTuiService();
        assertTrue(shadowOf(app).getNextStoppedService().getComponent().getClassName().endsWith("BsPushService"));
    }

    @Test
    public void noticeReachesJavaScriptAndOthersDoNot() throws Exception {
        // commonJx is called directly with notice data that has no text ({} and []). The empty
        // result of the next assertion covers these calls as well as the "other" push, since
        // emitted was not cleared in between.
        for (String data : new String[]{"{}", "[]"}) new BsIntentService().commonJx(app, "{for:notice,data:'" + data + "'}", "m0");
        assertEquals("", push("m1", "other", IMPORTANCE_FOREGROUND));
        // A foreground notice is emitted with state 0 and messid set to the message id, and
        // feedback for task and m2 must be recorded.
        assertEquals(PushUtil.PUSH_EVENT_NAME + "={\"data\":\"{\\\"title\\\":\\\"T\\\",\\\"content\\\":\\\"C\\\",\\\"messid\\\":\\\"m2\\\"}\",\"state\":\"0\"};",
                push("m2", "notice", IMPORTANCE_FOREGROUND));
        assertTrue(PushManager.getInstance().feedback.contains("task:m2:90001"));
    }

    @Test
    public void noticeInBackgroundSetsBadge() throws Exception {
        // In the background the same notice carries state 1, and the first broadcast's badge_count
        // must equal the length of BsIntentService.payloadNums.
        assertTrue(push("m3", "notice", IMPORTANCE_CACHED).endsWith("\"state\":\"1\"};"));
        assertEquals(BsIntentService.payloadNums.length(), shadowOf(app).getBroadcastIntents().get(0).getIntExtra("badge_count", -1));
    }

    @Test
    public void offlineMessagesAreEmittedOnceInOrder() throws Exception {
        // Two background notices are stored. Calling getoffline twice must emit m4 and then m5
        // exactly once, so the second call must find nothing left to send.
        push("m4", "notice", IMPORTANCE_CACHED);
        push("m5", "notice", IMPORTANCE_CACHED);
        geTui.getoffline();
        geTui.getoffline();
        assertTrue(emitted().matches("offlinemsg=[^;]*m4[^;]*;offlinemsg=[^;]*m5[^;]*;"));
    }
}
