/*
 * Loads config.properties from the assets once and caches it, and synchronized stops concurrent
 * first calls from loading it twice. A missing key gives an empty string. An unreadable file
 * throws IllegalStateException and leaves config null, so the next call tries again.
 */
package com.prisalin.bsapp.common.utils;

import org.xutils.x;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取assets中的config.properties配置
 */
public class ConfigReader {
    private static Properties config;

    public static synchronized String getConfig(String key) {
        if (config == null) {
            Properties properties = new Properties();
            try (InputStream in = x.app().getAssets().open("config.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            config = properties;
        }
        return config.getProperty(key, "");
    }
}
