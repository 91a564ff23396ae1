/*
 * AES text encryption whose key is read from config.properties, with output in Base64 without line
 * breaks, plus a lookup of the app's versionName. encrypt and decrypt reverse each other only
 * while AES_KEY stays the same. Any checked failure surfaces as an IllegalStateException.
 */
package com.prisalin.bsapp.common.utils;

import android.util.Base64;

import org.xutils.x;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtil {

    /**
     * AES加密，返回Base64文本
     */
    public static String encrypt(String content) {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * 解密encrypt生成的Base64文本
     */
    public static String decrypt(String content) {
        return new String(cipher(Cipher.DECRYPT_MODE, Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /**
     * A new Cipher and key are built on every call. ECB needs no IV, so init takes only the key,
     * whose UTF-8 bytes must form a valid AES key length such as 16. A wrong key or corrupted
     * input fails in doFinal, and that failure is rethrown as IllegalStateException.
     */
    private static byte[] cipher(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] key = ConfigReader.getConfig("AES_KEY").getBytes(StandardCharsets.UTF_8);
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 应用的versionName
     */
    public static String getVersion() {
        try {
            return x.app().getPackageManager().getPackageInfo(x.app().getPackageName(), 0).versionName;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
