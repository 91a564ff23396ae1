// Stand-in for the GeTui push SDK's GTTransmitMessage: a push, read from the SDK's intent.
package com.igexin.sdk.message;

import android.content.Intent;

public class GTTransmitMessage {
    private final Intent intent;

    public GTTransmitMessage(Intent intent) {
        this.intent = intent;
    }

    public String getAppid() {
        return intent.getStringExtra("appid");
    }

    public String getTaskId() {
        return intent.getStringExtra("taskid");
    }

    public String getMessageId() {
        return intent.getStringExtra("messageid");
    }

    public byte[] getPayload() {
        return intent.getByteArrayExtra("payload");
    }
}
