/*
 * Hashing, hex encoding, random number and AES helpers. The AES methods use CBC without padding
 * and use the key bytes as the IV as well, so for values to round-trip aesDecrypt has to be given
 * the same key string that aesEncrypt used.
 */
package com.framework.base.fw.utils.miscutils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CalcUtils {


    /** 获取MD5 32位加密计算 */
    public static String calcMD5(String val) {
        // Any exception, including a null input, gives "" instead of a hash; the input is turned
        // into bytes with the platform default charset.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(val.getBytes());
            byte[] bytes = md.digest();
            return printHexBinary(bytes);
        } catch (Exception ignored) {
            return "";
        }
    }

    private final static char[] hexCode = "0123456789abcdef".toCharArray();

    /** 计算Hex 16进制 */
    public static String printHexBinary(byte[] data) {
        StringBuilder r = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 0xF removes the sign extension of negative bytes, so the byte 0xFF
            // gives "ff" and 0x1A gives "1a", always two characters per byte.
            r.append(hexCode[(b >> 4) & 0xF]);
            r.append(hexCode[(b & 0xF)]);
        }
        return r.toString();
    }

    public static int getRandom(int maxVal) {
        Random random = new Random();
        // The result is in the range 0 to maxVal - 1; Random.nextInt throws if maxVal is zero or
        // negative.
        return random.nextInt(maxVal);
    }


    public static String aesDecrypt(String val, String aesKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES");
            byte[] data = Base64Utils.decode(val.getBytes(StandardCharsets.UTF_8));

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // The IV must be 16 bytes for AES-CBC, so the key string has to encode to exactly 16
            // UTF-8 bytes or init throws and null is returned.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(aesKey.getBytes(StandardCharsets.UTF_8)));

            byte[] dec = cipher.doFinal(data);
            // trim also strips the zero bytes that aesEncrypt pads with, as well as any real
            // leading or trailing whitespace.
            return new String(dec, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String aesEncrypt(byte[] data, String aesKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            //计算填补长度
            int blockSize = cipher.getBlockSize();
            int length = data.length;
            int plaintextLength = length;

            if (length % blockSize != 0) {
                // Rounds up to a multiple of the block size, for example a length of 20 with a
                // block of 16 becomes 20 + (16 - 4) = 32; the extra bytes stay zero.
                plaintextLength = length + (blockSize - (length % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(data, 0, plaintext, 0, data.length);

            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(aesKey.getBytes(StandardCharsets.UTF_8)));
            byte[] ciphertext = cipher.doFinal(plaintext);

            return new String(Base64Utils.encode(ciphertext), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            // Failures give "", while aesDecrypt gives null.
            return "";
        }
    }

}
