/*
 * Encrypts and decrypts text with AES in CBC mode, or passes it through unchanged when
 * CoreConstIF.C_ENCRYPT_MODE is false. getEncrypt puts a random 16-byte IV in front of the
 * ciphertext and Base64-encodes the whole. getDecrypt splits that layout apart again, so text must
 * be decrypted under the same mode flag it was encrypted with. Both rebuild the same key through
 * getKey on every call, while read and write only move whole files as UTF-8 text.
 */
package com.st.ssg.com;

import com.st.ssg.core.CoreConstIF;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SSGファイルの暗号化・復号化.
 * <p>エレメントXMLなどのファイルはAES（CBC）で暗号化し、初期化ベクトルと暗号文をBase64の文字列で保存する。
 * {@link CoreConstIF#C_ENCRYPT_MODE}がfalseの場合は平文のまま扱う。</p>
 */
public final class CipherPasswordBase {

    private static final String C_ALGORITHM = "AES";

    private static final String C_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final String C_PASSPHRASE = "com.st.ssg.element";

    /**
     * Equals the AES block size; getDecrypt takes exactly this many leading bytes as the IV.
     */
    private static final int C_IV_LENGTH = 16;

    private CipherPasswordBase() {
    }

    /**
     * 文字列を暗号化する.
     *
     * @param plain 平文
     * @return 暗号文（Base64）
     * @throws GeneralSecurityException
     */
    public static String getEncrypt(String plain) throws GeneralSecurityException {
        if (!CoreConstIF.C_ENCRYPT_MODE) {
            return plain;
        }
        byte[] iv = new byte[C_IV_LENGTH];
        // A fresh IV per call makes repeated encryption of the same text give different strings,
        // all of which decrypt.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(C_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Example: a 5-byte text pads to one 16-byte block, so all holds 32 bytes and encodes to
        // 44 Base64 characters.
        byte[] all = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, all, 0, iv.length);
        System.arraycopy(body, 0, all, iv.length, body.length);
        return Base64.getEncoder().encodeToString(all);
    }

    /**
     * 文字列を復号化する.
     *
     * @param encrypted 暗号文（Base64）
     * @return 平文
     * @throws GeneralSecurityException
     */
    public static String getDecrypt(String encrypted) throws GeneralSecurityException {
        if (!CoreConstIF.C_ENCRYPT_MODE) {
            return encrypted;
        }
        // The MIME decoder skips line breaks inside the text, and trim drops surrounding
        // whitespace.
        byte[] all = Base64.getMimeDecoder().decode(encrypted.trim());
        Cipher cipher = Cipher.getInstance(C_TRANSFORMATION);
        // The decoded bytes must number at least 16: the first 16 are the IV and the rest is the
        // ciphertext.
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(all, 0, C_IV_LENGTH));
        byte[] body = cipher.doFinal(all, C_IV_LENGTH, all.length - C_IV_LENGTH);
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * ファイルを読み込む.
     *
     * @param fileName ファイル名
     * @return ファイルの内容
     * @throws IOException
     */
    public static String read(String fileName) throws IOException {
        return new String(Files.readAllBytes(new File(fileName).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * ファイルに書き込む.
     *
     * @param text 内容
     * @param fileName ファイル名
     * @throws IOException
     */
    public static void write(String text, String fileName) throws IOException {
        Files.write(new File(fileName).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static SecretKeySpec getKey() throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(C_PASSPHRASE.getBytes(StandardCharsets.UTF_8));
        // Of the 32-byte SHA-256 digest only the first 16 bytes are kept, giving an AES-128 key
        // that is the same on every call.
        return new SecretKeySpec(digest, 0, 16, C_ALGORITHM);
    }
}
