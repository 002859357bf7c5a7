/*
 * Wraps RSA key generation, block-wise PKCS#1 v1.5 encryption and decryption, and SHA-256 RSA
 * signatures around one key pair held by a shared instance. createKeys makes a fresh Base64 key
 * pair without touching any instance. get() lazily constructs the shared instance, whose
 * constructor parses the static key strings once. Each encrypt or decrypt method builds a new
 * Cipher and hands the bytes to rsaSplitCodec, which cuts them into blocks the key size allows and
 * joins the results. Failures are rethrown as RuntimeException carrying the input string.
 */
package com.rallelin.basecommom.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA加解密
 */
public class XRsa {
    /**
     * RSA加密算法名称
     */
    public static final String RSA_ALGORITHM = "RSA";
    /**
     * RSA加密签名算法名称
     */
    public static final String RSA_ALGORITHM_SIGN="SHA256WithRSA";

    /**
     * 字符集
     */
    public static final String CHARSET = "UTF-8";

    /**
     * RSA转换名称
     */
    private static final String CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Shared instance created by get(); it holds the keys parsed from publicKeyStr and
     * privateKeyStr at that moment, so changing those strings afterwards does not affect it.
     */
    private static XRsa INSTANCE;

    /**
     * 生成密钥对
     *
     * @param keySize 密钥位数
     */
    public static Map<String, String> createKeys(int keySize) {
        String publicKeyStr;
        String privateKeyStr;
        KeyPairGenerator kpg;
        try {
            kpg = KeyPairGenerator.getInstance(RSA_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("No such algorithm-->[" + RSA_ALGORITHM + "]");
        }

        // keySize is the modulus length in bits, e.g. 2048; a size the provider does not support
        // raises an InvalidParameterException, which is not caught here.
        kpg.initialize(keySize);
        KeyPair keyPair = kpg.generateKeyPair();
        //公钥
        publicKeyStr = Base64Utils.encode(keyPair.getPublic().getEncoded());
        privateKeyStr = Base64Utils.encode(keyPair.getPrivate().getEncoded());
        // Callers read the results under the keys "publicKey" and "privateKey".
        Map<String, String> keyPairMap = new HashMap<>();
        keyPairMap.put("publicKey", publicKeyStr);
        keyPairMap.put("privateKey", privateKeyStr);

        return keyPairMap;
    }

    public static XRsa get() {
        if (INSTANCE == null) {
            // The null check is repeated inside the lock so two threads that both passed the outer
            // check do not each construct an instance.
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new XRsa();
                }
            }
        }
        return INSTANCE;
    }

    private RSAPrivateKey privateKey;
    private RSAPublicKey publicKey;
    /**
     * Both strings are static and read only when an instance is constructed, so they must be
     * assigned before the first get() call for the shared instance to use them.
     */
    public static String privateKeyStr="";
    public static String publicKeyStr="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA439Ae2tI7FE3jNGZzB3Pkztg87tZ5dfKlgiL4PQiT+1+gf0wSdxZ54X8yxpKZepb9qXZvfRWHC+DvLnXFfvlv/snZU78He6Wamb/ZooRkFvtwPNmQRJ8+OWEMEjKXVtrq8aquHdFSS+5Ys8JzGRVw4sO+BIyrg+iuVAVlnC+bYL95ZJv/4YnE/Cg1n2T8y8OmlEfSVt+4A5K+bi+sbm0jJyO+IjRmfpl8j3OU8SXh9LH0P3kZsjqFyFREtvY9w8XB1OfYjAHDlsW80stL7QpsJdUecO2fdaKsZG4eu35Sc5hU9fNS6iTLsHXzuw8R/RgOB950JlACCPgmMo6Gc5K4QIDAQAB";
    /**
     * Monitor used only by get() when creating INSTANCE.
     */
    private static Object LOCK = new Object();

    /**
     * Parses publicKeyStr into an RSA public key, and privateKeyStr (PKCS#8, as createKeys gives
     * it) into the private key when it is set. A malformed or non-RSA value is rethrown as a
     * RuntimeException, so construction fails.
     */
    public XRsa() {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
            publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(Base64Utils.decode(publicKeyStr)));
            if (!privateKeyStr.isEmpty()) {
                privateKey = (RSAPrivateKey) keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64Utils.decode(privateKeyStr)));
            }
        } catch (Exception e) {
            throw new RuntimeException("不支持的密钥", e);
        }
    }

    /**
     * 私钥解密
     *
     * @param data Base64 url safe字符串。需要解密数据。
     */
    public String privateDecrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            // Input is URL-safe Base64, the form publicEncrypt produces; the block length comes
            // from the public key's modulus, so the private key must belong to the same pair for
            // block sizes to match.
            return new String(rsaSplitCodec(cipher, Cipher.DECRYPT_MODE, Base64.decode(data, Base64.URL_SAFE), publicKey.getModulus().bitLength()), CHARSET);
        } catch (Exception e) {
            throw new RuntimeException("解密字符串[" + data + "]时遇到异常", e);
        }
    }

    /**
     * 私钥加密
     */
    public String privateEncrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            // Output uses Base64Utils rather than the URL-safe alphabet; publicDecrypt decodes
            // with the same helper, so the two methods form a pair.
            return Base64Utils.encode(rsaSplitCodec(cipher, Cipher.ENCRYPT_MODE, data.getBytes(CHARSET), publicKey.getModulus().bitLength()));
        } catch (Exception e) {
            throw new RuntimeException("加密字符串[" + data + "]时遇到异常", e);
        }
    }

    /**
     * 公钥解密
     */
    public String publicDecrypt(String data) {
        RSAPublicKey rsaPublicKey = publicKey;
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, rsaPublicKey);
            return new String(rsaSplitCodec(cipher, Cipher.DECRYPT_MODE, Base64Utils.decode(data), rsaPublicKey.getModulus().bitLength()), CHARSET);
        } catch (Exception e) {
            throw new RuntimeException("解密字符串[" + data + "]时遇到异常", e);
        }
    }

    /**
     * 公钥加密
     */
    public String publicEncrypt(String data) {
        RSAPublicKey rsaPublicKey = publicKey;
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            // URL-safe Base64 here matches the decoding in privateDecrypt; with only URL_SAFE set,
            // android.util.Base64 keeps padding and inserts line breaks in long output.
            return Base64.encodeToString(rsaSplitCodec(cipher, Cipher.ENCRYPT_MODE, data.getBytes(CHARSET), rsaPublicKey.getModulus().bitLength()), Base64.URL_SAFE);
        } catch (Exception e) {
            throw new RuntimeException("加密字符串[" + data + "]时遇到异常", e);
        }
    }

    /**
     * 用私钥对信息生成数字签名
     *
     * @param data 待签名数据
     */
    public String sign(String data){
        try {
        // SHA256WithRSA hashes the UTF-8 bytes with SHA-256 and signs the digest with PKCS#1 v1.5
        // padding.
        Signature signature = Signature.getInstance(RSA_ALGORITHM_SIGN);
            signature.initSign(privateKey);
            signature.update(data.getBytes(CHARSET));
            // The raw signature is as long as the modulus in bytes, e.g. 256 bytes for a 2048-bit
            // key.
            return Base64Utils.encode(signature.sign());
        } catch (Exception e) {
            throw new RuntimeException("签名字符串[" + data + "]时遇到异常", e);
        }
    }

    /**
     * 校验数字签名
     *
     * @param data 被签名数据
     * @param sign 数字签名
     */
    public boolean verify(String data, String sign)  {
        try {
            Signature signature = Signature.getInstance(RSA_ALGORITHM_SIGN);
            signature.initVerify(publicKey);
            signature.update(data.getBytes(CHARSET));
            // Returns false when the signature does not match; Base64 that cannot be decoded
            // surfaces as the RuntimeException below instead.
            return signature.verify(Base64.decode(sign,Base64.URL_SAFE));
        } catch (Exception e) {
            throw new RuntimeException("验签字符串[" + data + "]时遇到异常", e);
        }

    }


    /**
     * 执行加密/解密
     *
     * @param cipher 密码器
     * @param opmode 加密还是解密. Cipher.ENCRYPT_MODE / Cipher.DECRYPT_MODE
     * @param datas 需要加密/解密数据
     * @param keySize 密钥位数
     */
    private static byte[] rsaSplitCodec(Cipher cipher, int opmode, byte[] datas, int keySize) {
        // RSA handles at most one block per doFinal: ciphertext blocks are exactly keySize/8
        // bytes, while plaintext blocks lose 11 bytes to PKCS#1 v1.5 padding, giving 256 and 245
        // bytes for a 2048-bit key.
        int maxBlock = 0;
        if (opmode == Cipher.DECRYPT_MODE) {
            maxBlock = keySize / 8;
        } else {
            maxBlock = keySize / 8 - 11;
        }
        L.i("tag","-----rsaSplitCodec-------keySize>"+keySize+"------maxBlock->"+maxBlock);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] buff;
        byte[] result;
        int i = 0;
        try {
            // Example with a 2048-bit key encrypting 500 bytes: blocks of 245, 245 and 10 bytes
            // each yield 256 bytes, 768 bytes in all. Empty input skips the loop and returns an
            // empty array.
            while (datas.length > offSet) {
                if (datas.length - offSet > maxBlock) {
                    // doFinal resets the cipher to its initialised state, so each block is an
                    // independent RSA operation with the same key.
                    buff = cipher.doFinal(datas, offSet, maxBlock);
                } else {
                    buff = cipher.doFinal(datas, offSet, datas.length - offSet);
                }
                out.write(buff, 0, buff.length);
                i++;
                // The offset is recomputed from the block count instead of buff.length, because
                // output blocks differ in size from input blocks.
                offSet = i * maxBlock;
            }
            result = out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException("加解密阀值为[" + maxBlock + "]的数据时发生异常", e);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
