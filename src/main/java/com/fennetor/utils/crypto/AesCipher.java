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

import encoding.base64.Base64Decoder;
import encoding.base64.Base64Encoder;

public class AesCipher {
    protected static String iv;

    public static void setIv(String iv) {
        AesCipher.iv = iv;
    }

    public static String encrypt(String key, String content) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = buildKey(key);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        byte[] encrypted = cipher.doFinal(content.getBytes());
        return new Base64Encoder().encode(encrypted);
    }

    public static String decrypt(String key, String base64_content) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = buildKey(key);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        byte[] original = cipher.doFinal(new Base64Decoder().decodeBuffer(base64_content));
        return new String(original);
    }

    /**
     *填充 key 至 16 字节长
     */
    private static SecretKeySpec buildKey(String key) {
        byte[] keybyte = key.getBytes();
        byte[] newKey = new byte[16];
        for (int i = 0; i < keybyte.length; i++) {
            if (i >= newKey.length) break;
            newKey[i] = keybyte[i];
        }
        return new SecretKeySpec(newKey, "AES");
    }
}
