// Stand-in for the GeTui push SDK's PushManager; it keeps the feedback sent.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public final List<String> feedback = new ArrayList<>();
    Class<?> pushService;
    Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends PushService> service) {
        pushService = service;
        context.startService(new Intent(context, service));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    public void stopService(Context context) {
        context.stopService(new Intent(context, pushService));
    }

    /**
     * Only records "taskid:messageid:actionid" in feedback, once an intent service is registered;
     * the GeTui SDK sends feedback to its servers.
     */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return intentService != null && feedback.add(taskid + ":" + messageid + ":" + actionid);
    }
}
