package com.framework.base.fw.utils.miscutils;

import java.util.Base64;

/** Standard Base64 without line breaks; decode skips line breaks and other non-alphabet bytes. */
public class Base64Utils {
    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public static byte[] decode(byte[] data) {
        return Base64.getMimeDecoder().decode(data);
    }
}
