/*
 * Registers the app's native modules with React Native, and each module receives the same
 * ReactApplicationContext that is passed in.
 */
package com.prisalin.bsapp;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.prisalin.bsapp.common.gesture.GesturePassWordManager;
import com.prisalin.bsapp.common.net.YDHttpService;
import com.prisalin.bsapp.common.push.GeTuiManager;

import java.util.Arrays;
import java.util.List;

/**
 * 向RN注册原生模块
 */
public class BsReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds new instances. The order HTTP, gesture, push matters because BsAppTest
        // casts the returned modules by index.
        return Arrays.asList(new YDHttpService(reactContext),
                new GesturePassWordManager(reactContext),
                new GeTuiManager(reactContext));
    }
}
