// Stand-in for the GeTui push SDK's PushService: hands a new client id to the app's intent service.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.UUID;

public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Class<?> receiver = PushManager.getInstance().intentService;
        if (receiver != null) {
            startService(new Intent(this, receiver).putExtra("clientid", UUID.randomUUID().toString().replace("-", "")));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
