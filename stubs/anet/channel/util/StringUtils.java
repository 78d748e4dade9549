/*
 * Stand-in for the string helper of the network SDK pulled in by the push SDK
 * (anet.channel.util.StringUtils), which no registry serves. Written from the project's call
 * isBlank(text).
 */
package anet.channel.util;

public class StringUtils {

    private StringUtils() {
    }

    /** True for null, "" and text of whitespace only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
