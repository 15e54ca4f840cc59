/*
 * Mutates the given parameters in place. sign must run after every other URL parameter is set,
 * because only parameters present at that moment enter the signature.
 */
package com.cyvora.manhua.util;

import com.lzy.okgo.model.HttpParams;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数签名：加入 timestamp(秒)，再加入 sign = 按参数名排序的 "k=v&k=v" 的 MD5(小写十六进制)
 */
public class EncriptHttpParams {

    public static void sign(HttpParams params) {
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys in natural string order and already holds the timestamp just
        // added. For example, b=2 and a=1 become "a=1&b=2&timestamp=…".
        for (Map.Entry<String, String> entry : new TreeMap<>(params.urlParamsMap).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        params.put("sign", md5(sb.toString()));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff avoids negative bytes, and %02x pads each byte to two
                // lowercase digits, so 0x0a becomes "0a" and the digest is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
