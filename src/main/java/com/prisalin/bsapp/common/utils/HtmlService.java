/*
 * Fetches any URL the JDK can open, including the file: URLs the tests use, and returns the whole
 * body decoded as UTF-8.
 */
package com.prisalin.bsapp.common.utils;

import org.xutils.common.util.IOUtil;

import java.io.InputStream;
import java.net.URL;

/**
 * 获取网页源代码
 */
public class HtmlService {
    public static String getHtml(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return IOUtil.readStr(in, "UTF-8");
        }
    }
}
