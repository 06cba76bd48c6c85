/*
 * Checks AesEncryptUtils both ways against a fixed ciphertext: decrypting it must give the sample
 * JSON, and encrypting that JSON must reproduce the same Base64 text, so encryption is
 * deterministic.
 */
package com.eltavel.sdk.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * 密钥补齐到16字节后与 openssl aes-128-ecb 互通
 */
class AesEncryptUtilsTest {

    @Test
    void readsAndWritesWhatOpensslMakesWithTheControllersKey() throws Exception {
        String openssl = "a1/dTsqjO4Pz8PHArhySiiWitV8eNnNsp/zjYokVIgw=";
        assertEquals("{\"deptCode\":\"内科\"}", AesEncryptUtils.decryptNew(openssl, "REPLACE_WITH_AES_KEY"));
        assertEquals(openssl, AesEncryptUtils.encryptNew("{\"deptCode\":\"内科\"}", "REPLACE_WITH_AES_KEY"));
    }
}
