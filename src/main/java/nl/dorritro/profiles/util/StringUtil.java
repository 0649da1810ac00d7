package nl.dorritro.profiles.util;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;

public class StringUtil
{
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Null counts as empty.
     */
    public static boolean isEmpty(String text)
    {
        return text == null || text.isEmpty();
    }

    /**
     * A playback time as the player shows it: 125 gives "2:05"; from an hour on the hours come
     * first, so 3725 gives "1:02:05".
     */
    public static String toTime(int seconds)
    {
        int hours = seconds / 3600;
        // Minutes wrap at 60 only because hours take the rest: 3725 gives 1 hour, 62 % 60 = 2
        // minutes and 5 seconds.
        int minutes = (seconds / 60) % 60;
        int secs = seconds % 60;
        if (hours > 0)
        {
            // Locale.ROOT keeps ASCII digits whatever the device locale is.
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.ROOT, "%d:%02d", minutes, secs);
    }

    /**
     * Letters and digits from a secure random source.
     */
    public static String randomString(int length)
    {
        // A negative length throws from the StringBuilder capacity; 0 gives an empty string.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++)
        {
            // nextInt(62) gives each of the 62 letters and digits an equal chance.
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    public static String join(List<String> items, String separator)
    {
        // An empty list gives an empty string; a null list throws NullPointerException.
        return String.join(separator, items);
    }

    /**
     * Two lowercase hex digits per byte.
     */
    public static String bytesToHex(byte[] bytes)
    {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++)
        {
            // Masking turns the signed byte into 0 to 255, so -1 becomes 255 and "ff" rather than
            // a negative index.
            int v = bytes[i] & 0xFF;
            chars[i * 2] = HEX[v >>> 4];
            chars[i * 2 + 1] = HEX[v & 0x0F];
        }
        return new String(chars);
    }

    /**
     * The UTF-8 bytes of the text.
     */
    public static byte[] getBytes(String text)
    {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
