// Stand-in for the app's backend: the server side of net/SignUtils (scramble, sign, Base64),
// so the backend stand-in can read what the app sends and tests can build the same values.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public final class Codec {
    private static final byte[] DATA1 = {'6', '3', '8', '5', '1', '9', '7', '4', '0', '2'};
    private static final byte[] DATA2 = {'9', '3', '5', '7', '2', '8', '0', '6', '4', '1'};

    private Codec() {
    }

    /** SignUtils.scramble: digits from index 3 substituted, Base64, digits substituted, reversed. */
    public static String scramble(String s) {
        if (s == null) return null;
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 3; i < b.length; i++) {
            if (b[i] >= '0' && b[i] <= '9') b[i] = DATA1[b[i] - '0'];
        }
        b = Base64.getEncoder().encodeToString(b).getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < b.length; i++) {
            if (b[i] >= '0' && b[i] <= '9') b[i] = DATA2[b[i] - '0'];
        }
        return new StringBuilder(new String(b, StandardCharsets.US_ASCII)).reverse().toString();
    }

    /** Undoes scramble(); returns the value itself when it is not a scrambled value (plain input). */
    public static String unscramble(String s) {
        if (s == null || s.isEmpty()) return s;
        try {
            byte[] b = new StringBuilder(s).reverse().toString().getBytes(StandardCharsets.US_ASCII);
            for (int i = 0; i < b.length; i++) {
                if (b[i] >= '0' && b[i] <= '9') b[i] = (byte) ('0' + indexOf(DATA2, b[i]));
            }
            b = Base64.getDecoder().decode(b);
            for (int i = 3; i < b.length; i++) {
                if (b[i] >= '0' && b[i] <= '9') b[i] = (byte) ('0' + indexOf(DATA1, b[i]));
            }
            String plain = new String(b, StandardCharsets.UTF_8);
            return s.equals(scramble(plain)) ? plain : s;
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** SignUtils.sign: truncated, shuffled, salted MD5 (null under 6 characters, as in the app). */
    public static String sign(String s) {
        if (s == null || s.length() < 6) return null;
        byte[] m = md5Hex(s).substring(8, 24).getBytes(StandardCharsets.UTF_8);
        swap(m, 0, 3);
        swap(m, 4, 12);
        swap(m, 5, 15);
        swap(m, 10, 14);
        return md5Hex("SIGN_SALT_PREFIX" + new String(m, StandardCharsets.UTF_8) + "SIGN_SALT_SUFFIX").substring(8, 24);
    }

    /** Decodes a SignUtils.encodeBase64String value; returns the value itself if it is not Base64 text. */
    public static String fromBase64(String s) {
        if (s == null || s.isEmpty()) return s;
        try {
            return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    public static String toBase64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static int indexOf(byte[] table, byte v) {
        for (int i = 0; i < table.length; i++) {
            if (table[i] == v) return i;
        }
        return v - '0';
    }

    private static void swap(byte[] b, int i, int j) {
        byte t = b[i];
        b[i] = b[j];
        b[j] = t;
    }

    static String md5Hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
