// Stand-in for com.yundasys.appset.security's IEncryption.
package com.yundasys.appset.security;

public interface IEncryption {
    /** Returns the request with "&sign=" and its digest appended. */
    String encodeRequest(String content, String key, String charset);
}
