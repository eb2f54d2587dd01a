/*
 * Encrypts data with a fresh AES key that is itself wrapped by RSA. generateKey makes 16 random
 * bytes, and encrypt applies AES in ECB mode with PKCS5 padding, then Base64. encryptKey wraps the
 * same key with the RSA public key read as Base64 X.509 from a string resource.
 */
package garteto;

import android.content.Context;

import com.fingpay.microatmsdk.R;

import org.bouncycastle.util.encoders.Base64;

import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/* Request body encryption for the FingPay server: a fresh AES key per request, sent wrapped with the server's RSA key. */
public final class CryptoUtils {
    public static byte[] generateKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public static String encrypt(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Padding rounds up to 16-byte blocks, so 20 bytes of data give 32 bytes of ciphertext,
        // which is 44 Base64 characters.
        return Base64.toBase64String(cipher.doFinal(data));
    }

    public static String encryptKey(byte[] key, Context context) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(context.getString(R.string.fingpay_public_key)))));
        return Base64.toBase64String(cipher.doFinal(key));
    }
}
