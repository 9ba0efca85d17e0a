/*
 * Encrypts a plain-text password with a fixed RSA public key and returns the Base64 ciphertext.
 */
package com.elnoren.teacher.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Encrypts the password with the server's RSA public key (RSA/ECB/PKCS1Padding, Base64).
 */
public class PasswordJiami {
    /**
     * Base64 text of an X.509-encoded public key, decoded again on each call to rsaPs.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC2ieeeL40d0YNvcKeRgJukyGJMsk+4z8WNaG+OdeABdr3vwTZ4YI6ODYdlXnnafHqfw2tCHuU14TPXtXWMGvqft70HV51NDaVVj9QU3GRaq4Kqgz0l5VuXq/sTY9AAaO/tq0NaclVlG2F2AHVWZ+0ASQEHs0aFDue8CBOa30uZ6QIDAQAB";

    public static String rsaPs(String plain) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)));
            // PKCS#1 v1.5 padding is randomised, so encrypting the same password twice gives
            // different output.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes("UTF-8")));
        } catch (Exception e) {
            // Any failure is wrapped in IllegalStateException, including a null input or text too
            // long for the key.
            throw new IllegalStateException(e);
        }
    }
}
