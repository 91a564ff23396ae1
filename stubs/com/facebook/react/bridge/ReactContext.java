// Stand-in for React Native's ReactContext: events emitted to JavaScript are kept in emitted as {name, data}.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    public final List<Object[]> emitted = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    public <T> T getJSModule(Class<T> module) {
        // Unlike React Native, emits are only recorded in emitted, never sent to JavaScript.
        return module.cast((RCTDeviceEventEmitter) (name, data) -> emitted.add(new Object[]{name, data}));
    }
}
