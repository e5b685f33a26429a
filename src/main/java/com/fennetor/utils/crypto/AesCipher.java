/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text through Base64Codec. Both directions build the key from the given
 * string the same way and use the one static IV. Decryption therefore succeeds only with the same
 * key string and the IV that was in force at encryption.
 */
package com.fennetor.utils.crypto;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * Shared by every call; its bytes in the platform charset must be 16 long for AES, or cipher
     * init throws InvalidAlgorithmParameterException.
     */
    protected static String iv = "abc2030405060708";

    /**
     * Changes the IV for all later encrypt and decrypt calls in the process.
     */
    public static void setIv(String iv) {
        AesCipher.iv = iv;
    }

    public static String encrypt(String key, String content) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = buildKey(key);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        byte[] encrypted = cipher.doFinal(content.getBytes());
        return Base64Codec.encode(encrypted);
    }

    public static String decrypt(String key, String base64_content) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = buildKey(key);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        // Malformed Base64 makes decode return null rather than throw.
        byte[] original = cipher.doFinal(Base64Codec.decode(base64_content));
        // Uses the platform default charset, matching content.getBytes() in encrypt.
        return new String(original);
    }

    /**
     *填充 key 至 16 字节长
     */
    private static SecretKeySpec buildKey(String key) {
        // Longer keys are cut to 16 bytes and shorter ones end in zeros: a 3-byte key gives 3 key
        // bytes then 13 zeros, and a 20-byte key loses its last 4, so the result is always a
        // 128-bit key.
        byte[] keybyte = key.getBytes();
        byte[] newKey = new byte[16];
        for (int i = 0; i < keybyte.length; i++) {
            if (i >= newKey.length) break;
            newKey[i] = keybyte[i];
        }
        return new SecretKeySpec(newKey, "AES");
    }
}
