package com.rallelin.basecommom.utils;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.rallelin.basecommom.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts short secrets (the login token) with AES-GCM. Each alias has its own 256-bit key, made
 * on first use and kept in a keystore file in the app's private files directory.
 * Output: Base64 of the 12-byte IV followed by the ciphertext and tag.
 */
public class KeyStoreUtil {

    private static final String KEYSTORE_FILE = "smart_keys.keystore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * 12 bytes is the standard GCM IV length. TAG_BITS gives a 16-byte authentication tag.
     */
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    /**
     * This is volatile so double-checked locking in get() never returns a half-built instance.
     */
    private static volatile KeyStoreUtil instance;

    private final File storeFile;
    private final char[] storePassword;
    private final SecureRandom random = new SecureRandom();
    private KeyStore keyStore;

    private KeyStoreUtil(Context context) {
        storeFile = new File(context.getFilesDir(), KEYSTORE_FILE);
        // The file is protected by the app's private storage; the store password only satisfies
        // the keystore format.
        storePassword = context.getPackageName().toCharArray();
    }

    public static KeyStoreUtil get() {
        if (instance == null) {
            synchronized (KeyStoreUtil.class) {
                if (instance == null) {
                    instance = new KeyStoreUtil(BaseApplication.getContext());
                }
            }
        }
        return instance;
    }

    public String encrypt(String plainText, String alias) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // Every call gets a fresh random IV, because reusing an IV with the same GCM key
            // breaks its secrecy.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(alias), new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // The layout is IV then ciphertext plus tag. A 5-byte token gives 12 + 5 + 16 = 33
            // bytes, or 44 Base64 characters.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            // Encryption failures throw, unlike decrypt, which returns "".
            throw new IllegalStateException("encrypt failed for alias " + alias, e);
        }
    }

    /**
     * Returns "" when the text is not a value this class encrypted under the alias (damaged, or
     * its key is gone), the same as no stored value.
     */
    public String decrypt(String cipherText, String alias) {
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            // Input no longer than the IV cannot hold a ciphertext. Input missing part of its tag
            // still fails in doFinal and is caught below.
            if (in.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(alias), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            // doFinal checks the tag. A wrong key or altered bytes throw AEADBadTagException, a
            // GeneralSecurityException, which leads to "".
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            Log.e("KeyStoreUtil", "decrypt failed for alias " + alias + ": " + e);
            return "";
        }
    }

    /** The alias's key, made and saved on first use. */
    private synchronized SecretKey key(String alias) throws GeneralSecurityException, IOException {
        KeyStore store = store();
        KeyStore.ProtectionParameter protection = new KeyStore.PasswordProtection(storePassword);
        KeyStore.Entry entry = store.getEntry(alias, protection);
        // A missing entry makes a new key. Values encrypted under a lost key then decrypt to "".
        if (entry instanceof KeyStore.SecretKeyEntry) {
            return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256, random);
        SecretKey key = generator.generateKey();
        store.setEntry(alias, new KeyStore.SecretKeyEntry(key), protection);
        // The whole store is rewritten so the new key survives restarts.
        try (OutputStream out = new FileOutputStream(storeFile)) {
            store.store(out, storePassword);
        }
        return key;
    }

    private KeyStore store() throws GeneralSecurityException, IOException {
        // The store is loaded once and cached. It is reached only through the synchronized key().
        if (keyStore == null) {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            if (storeFile.exists()) {
                try (InputStream in = new FileInputStream(storeFile)) {
                    store.load(in, storePassword);
                }
            } else {
                // Loading null creates an empty store; the file first appears when a key is saved.
                store.load(null, storePassword);
            }
            keyStore = store;
        }
        return keyStore;
    }
}
