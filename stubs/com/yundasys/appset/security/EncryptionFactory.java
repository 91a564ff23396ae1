// Stand-in for com.yundasys.appset.security: appends "&sign=" and the hex digest of the named method.
package com.yundasys.appset.security;

import java.math.BigInteger;
import java.security.MessageDigest;

public class EncryptionFactory {
    public static IEncryption getEncryption(String method) {
        return (content, key, charset) -> {
            try {
                byte[] digest = MessageDigest.getInstance(method).digest(content.getBytes(charset));
                return content + "&sign=" + String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        };
    }
}
