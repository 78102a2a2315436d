/*
 * Converts text to and from uppercase hex strings of AES ciphertext, using the key held in KEY for
 * both directions. encrypt turns the string into bytes, encrypts them and hex-encodes the result;
 * decrypt reverses those steps in the opposite order. Cipher mode and padding are whatever the
 * provider picks for the plain "AES" transformation.
 */
package com.example.tuanpc.pro.ringtone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String HEX_DIGITS = "0123456789ABCDEF";

    // 24-byte AES key
    private static final byte[] KEY = new byte[24];
    /**
     * The & 0x0F masks undo sign extension for negative bytes: -1 shifted right by 4 is still -1,
     * and masking gives 15, so -1 prints as "FF".
     */
    private static void appendHexByte(StringBuffer buf, byte b) {
        buf.append(HEX_DIGITS.charAt((b >> 4) & 0x0F));
        buf.append(HEX_DIGITS.charAt(b & 0x0F));
    }
    /**
     * Any exception from hexToBytes or the cipher propagates to the caller; the plaintext bytes
     * become a String in the platform default charset.
     */
    public static String decrypt(String mixBuf) throws Exception {
        byte[] encryptedBuf = hexToBytes(mixBuf);
        byte[] decryptedBuf = aesDecrypt(encryptedBuf);
        String to = new String(decryptedBuf);
        return to;
    }

    private static byte[] aesDecrypt(byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(KEY, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);

        return decrypted;
    }

    public static String encrypt(String mixBuf) throws Exception {
        // getBytes() uses the platform default charset, which matches the new String(...) in
        // decrypt, so a round trip returns the input when both sides share that charset.
        byte[] encryptedBuf = aesEncrypt(getKeyBytes(), mixBuf.getBytes());

        return bytesToHex(encryptedBuf);
    }

    private static byte[] aesEncrypt(byte[] keyBytes, byte[] message) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(message);

        return encrypted;
    }

    /**
     * Returns the encoded form of KEY, so encryption uses the same key material that aesDecrypt
     * builds from KEY directly.
     */
    private static byte[] getKeyBytes() throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(KEY, "AES");

        return skeySpec.getEncoded();
    }

    /**
     * An odd-length input drops its last character because len is length/2, and a non-hex pair
     * throws NumberFormatException. Example: "FF" parses to 255, and byteValue() turns it into -1.
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length()/2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
        }

        return result;
    }

    public static String bytesToHex(byte[] b) {
        // A null array yields an empty string rather than an exception.
        if (b == null) {
            return "";
        } else {
            StringBuffer buf = new StringBuffer(b.length * 2);

            for (int i = 0; i < b.length; i++) {
                appendHexByte(buf, b[i]);
            }
            return buf.toString();
        }
    }
}
