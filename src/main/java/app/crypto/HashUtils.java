/*
 * Hashes and encodes data with no shared state, since every method is static. It computes MD5 and
 * SHA-256 digests of byte arrays or of a whole file and renders digests as lowercase hex. encrypt
 * builds a 48-byte key from both digests of the key string and passes the key-prefixed data to
 * ApiConfig.encrypt, then applies Base64. Each digest call gets a fresh MessageDigest.
 */
package app.crypto;

import app.api.ApiConfig;

import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    private static final String MD5 = "MD5";

    private static final String SHA_256 = "SHA-256";

    public static String encrypt(String plainData, String key) {
        try {

            // Key layout: bytes 0–15 hold md5(key) and bytes 16–47 hold sha256(key), so 16 + 32
            // fills all 48 bytes.
            byte[] k = new byte[48];

            // Get md5(key) copy to first 16 bytes of k
            byte[] md5Key = md5(key.getBytes());

            System.arraycopy(md5Key, 0, k, 0, 16);

            //  Get sha256(key) copy to next 32 bytes of k
            byte[] sha256Key = sha256(key.getBytes());

            System.arraycopy(sha256Key, 0, k, 16, 32);

            // The key string is prepended to the plaintext, so key "k" with text "t" encrypts the
            // bytes of "kt". getBytes uses the platform default charset.
            byte[] data = (key + plainData).getBytes();

            data = ApiConfig.encrypt(data, k);

            data = Base64.encode(data, Base64.NO_WRAP);

            return new String(data);

        } catch (Exception ex) {
        }
        // Reached only when something in the try throws, such as a null key; the exception is
        // discarded.
        return null;
    }

    public static String md5File(String strPath) throws IOException, NoSuchAlgorithmException {

        InputStream fis;
        int n;
        byte[] buffer = new byte[4096];

        fis = new BufferedInputStream(new FileInputStream(strPath));
        MessageDigest complete = MessageDigest.getInstance(MD5);

        // Reads up to 4096 bytes per pass and feeds only the n bytes actually read. A return of -1
        // ends the loop, so an empty file yields the MD5 of no input.
        do {
            n = fis.read(buffer);
            if (n != -1) complete.update(buffer, 0, n);
        } while (n != -1);

        fis.close();

        byte[] result = complete.digest();

        return toHex(result);
    }

    public static String toHex(byte[] array) {

        String hexstr = "";

        for (int i = 0; i < array.length; i++) {
            // Masking with 0xFF maps a negative byte into 0–255, and a single digit gets a leading
            // zero so every byte takes two characters: 0x0A becomes "0a" and -1 becomes "ff".
            String str = Integer.toHexString(0xFF & array[i]);
            hexstr += str.length() == 1 ? "0" + str : str;
        }

        return hexstr.toLowerCase();
    }

    public static byte[] md5(byte[] message) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(MD5);
        digest.update(message);
        return digest.digest();
    }

    public static String md5Hex(byte[] message)
            throws NoSuchAlgorithmException {
        return toHex(md5(message));
    }

    public static byte[] sha256(byte[] message) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(SHA_256);
        digest.update(message);
        return digest.digest();
    }
}
