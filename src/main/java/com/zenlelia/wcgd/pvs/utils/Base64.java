package com.zenlelia.wcgd.pvs.utils;

/**
 * Base64 of byte arrays (standard alphabet, no line breaks), used for the stored password.
 */
public class Base64 {

    public static byte[] encodeBase64(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
    }
}
