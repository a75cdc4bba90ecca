/*
 * Encrypts and decrypts strings with AES/CBC, with Base64 text as the stored form. The key and IV
 * both come from one SHA-256 hash of "obsalio:" plus the app's package name. Because key and IV
 * are the same for every call, one input always encrypts to the same output. This lets a stored
 * value be found by encrypting the value to look for.
 */
package com.obsalio;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what RoomPersistenceAdapter stores, with AES under a key derived from the app's package.
 * It is deterministic: the stored class name is matched in its encrypted form.
 */
public final class EncryptionUtil {
    private EncryptionUtil() {
    }

    public static String encrypt(String plain) {
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Crypto failures become unchecked, so callers don't have to handle checked
            // exceptions.
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String encrypted) {
        try {
            // The Base64 text is decoded with NO_WRAP, matching how encrypt wrote it.
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a new Cipher on every call, so calls never share a Cipher instance.
     */
    private static Cipher cipher(int mode) throws GeneralSecurityException {
        String packageName = NMMainModule.getContext().getPackageName();
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(("obsalio:" + packageName).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Bytes 0–15 of the 32-byte hash are the AES-128 key and bytes 16–31 are the IV. Data
        // written under one package name does not decrypt under another.
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return cipher;
    }
}
