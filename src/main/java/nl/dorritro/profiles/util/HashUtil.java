package nl.dorritro.profiles.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    /**
     * Returns lowercase hex as bytesToHex produces it; if SHA-256 is unavailable, the
     * input text itself comes back unhashed.
     */
    public static String sha256(String text) {
        try {
            return StringUtil.bytesToHex(HashUtil.sha256(StringUtil.getBytes(text)));
        }
        catch (NoSuchAlgorithmException ex) {
        }
        return text;
    }

    /**
     * SHA-256 always yields 32 bytes.
     */
    public static byte[] sha256(byte[] buffer) throws NoSuchAlgorithmException {
        // Hash the buffer using SHA-256.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        return digest.digest(buffer);
    }
}
