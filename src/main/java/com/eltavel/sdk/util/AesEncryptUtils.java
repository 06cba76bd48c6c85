/*
 * Turns UTF-8 text into Base64 AES ciphertext and back. Each call builds a new Cipher, because
 * Cipher instances hold state between calls.
 */
package com.eltavel.sdk.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具（AES/ECB/PKCS5Padding，密文为Base64文本）
 */
public class AesEncryptUtils {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * 加密
     */
    public static String encryptNew(String text, String key) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 解密
     */
    public static String decryptNew(String text, String key) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
        // Input that is not valid Base64 fails in the decoder, and a wrong key usually fails on
        // padding in doFinal; both errors reach the caller.
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /**
     * 密钥取UTF-8字节，不足16字节补0，超出截断
     */
    private static Cipher cipher(int mode, String key) throws Exception {
        // For example, an 8-byte key gets 8 zero bytes appended, and a 20-byte key keeps only its
        // first 16, so keys that share those 16 bytes act alike.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }
}
