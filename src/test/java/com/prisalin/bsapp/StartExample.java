/*
 * A runnable walkthrough rather than an assertion test. It starts ApiServer, builds a React
 * context over the Robolectric application, and prints the application class followed by each
 * registered module's name and its @ReactMethod methods. Only annotated methods are printed, and
 * this works because the stub ReactMethod is retained at runtime.
 */
package com.prisalin.bsapp;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import apiserver.ApiServer;

/** The start: after the host has created MainApplication, React Native's part. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        ApiServer.start();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        System.out.println(context.getApplicationContext().getClass().getName() + " started, API server up");
        for (NativeModule module : ((ReactApplication) context.getApplicationContext()).getReactNativeHost().getPackages().get(0).createNativeModules(context)) {
            StringBuilder methods = new StringBuilder(module.getName() + ":");
            // getMethods includes inherited public methods and returns them in no particular
            // order, so the printed order can vary between runs.
            for (Method method : module.getClass().getMethods()) {
                if (method.isAnnotationPresent(ReactMethod.class)) methods.append(' ').append(method.getName());
            }
            System.out.println(methods);
        }
    }
}
