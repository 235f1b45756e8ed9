/*
 * String helpers: a hash computed with the same multiply-by-31 rule as String.hashCode, and a test
 * for null or empty text.
 */
package app.util4;

import java.util.regex.Pattern;

public abstract class StringUtils2 {

    static {
        Pattern.compile("([\t\r\n])+");
    }

    public static int javaHash(String text) {
        int length = text.length();
        int result = 0;
        if(length > 0) {
            char[] chars = text.toCharArray();
            int index = 0;
            int hash = 0;

            while(true) {
                // result lags hash by one step and is updated after the last character, so it ends
                // with the full hash; e.g. "ab" gives 97*31+98 = 3105, an empty string gives 0,
                // and overflow wraps as int arithmetic.
                result = hash;
                if(index >= chars.length) {
                    break;
                }

                hash = hash * 31 + chars[index];
                ++index;
            }
        }

        return result;
    }

    public static boolean isNullOrEmpty(String text) {
        boolean empty;
        if(text != null && text.length() > 0) {
            empty = false;
        } else {
            empty = true;
        }

        return empty;
    }
}
