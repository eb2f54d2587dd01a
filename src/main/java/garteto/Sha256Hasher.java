/*
 * Computes the SHA-256 digest of a byte array, returning null instead of throwing when the digest
 * cannot be computed.
 */
package garteto;

import java.security.MessageDigest;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * SHA-256 wrapper that registers Bouncy Castle before hashing.
 */
public final class Sha256Hasher {

    public static byte[] sha256(byte[] input) {
        // Runs on every call; adding a provider that is already registered has no effect.
        Security.addProvider(new BouncyCastleProvider());
        byte[] result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            result = digest.digest(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
