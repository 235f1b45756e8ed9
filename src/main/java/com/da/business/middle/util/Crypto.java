/*
 * encrypt and decrypt are inverses over one byte layout, and encode and decode move that layout
 * into and out of NO_WRAP Base64 text, so stored text is read back with decode and then decrypt
 * under the same key string.
 */
package com.da.business.middle.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The records' encryption: AES-GCM under a key derived by PBKDF2 (HMAC-SHA1, which every supported
 * Android version offers) from the key string, with a random salt and IV for each record, stored as
 * salt | IV | ciphertext and tag, in Base64 text.
 */
public class Crypto {
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 12;
    private static final int ITERATIONS = 10000;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 10000 iterations with a 256-bit output give an AES-256 key; the same key string and salt
     * always yield the same key, which decrypt relies on.
     */
    private static SecretKeySpec keyOf(String key, byte[] salt) throws Exception {
        PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt, ITERATIONS, 256);
        return new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), "AES");
    }

    public static byte[] encrypt(String text, String key) throws Exception {
        byte[] salt = new byte[SALT_LENGTH];
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(salt);
        // A fresh salt and IV on each call make the same text encrypt to different bytes every
        // time.
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key, salt), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // For a 10-byte text the result is 16 salt bytes, 12 IV bytes, 10 cipher bytes and a
        // 16-byte tag: 54 bytes.
        return ByteBuffer.allocate(SALT_LENGTH + IV_LENGTH + sealed.length).put(salt).put(iv).put(sealed).array();
    }

    public static byte[] decrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Salt and IV are read back at the offsets encrypt wrote them; a wrong key or altered
        // bytes fail the tag check, and doFinal throws.
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key, Arrays.copyOfRange(data, 0, SALT_LENGTH)),
                new GCMParameterSpec(128, data, SALT_LENGTH, IV_LENGTH));
        return cipher.doFinal(data, SALT_LENGTH + IV_LENGTH, data.length - SALT_LENGTH - IV_LENGTH);
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
