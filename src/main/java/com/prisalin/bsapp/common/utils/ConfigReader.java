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
            config = new Properties();
            try (InputStream in = x.app().getAssets().open("config.properties")) {
                config.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return config.getProperty(key, "");
    }
}
