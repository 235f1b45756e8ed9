/*
 * Builds a six-character code by picking uniformly, with repetition, from a pool of characters
 * made once at class load. The pool holds the ten digits plus the lowercase and uppercase letters,
 * 62 characters in all; their order does not affect the odds.
 */
package app.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.ranges.CharRange;

public abstract class RandomCodeGenerator {

    /**
     * Holds Character objects. Its size, 62, is the bound given to nextInt, so each index from 0
     * to 61 is equally likely.
     */
    public static final ArrayList charPool;

    static {
        CharRange range1 = new CharRange('a', 'z');
        CharRange range2 = new CharRange('A', 'Z');

        ArrayList combined;
        // Both branches end with the two letter ranges in combined. The branch taken depends only
        // on whether CharRange is a Collection.
        if ((Object) range1 instanceof Collection) {
            combined = (ArrayList) CollectionsKt.plus(range2, (Collection) (Object) range1);
        } else {
            combined = new ArrayList<>();
            CollectionsKt.addAll(combined, range1);
            CollectionsKt.addAll(combined, range2);
        }

        CharRange range3 = new CharRange('0', '9');
        charPool = (ArrayList) CollectionsKt.plus(range3, combined);
    }

    public static String generateRandomCode() throws IOException {
        ArrayList pool = RandomCodeGenerator.charPool;
        int size = pool.size();
        char[] chars = new char[6];

        for (int i = 0; i < 6; i++) {
            // nextInt(size) yields 0 to size-1. With 62 entries there are 62^6, about 5.7e10,
            // possible codes.
            chars[i] = (Character) pool.get(Random.Default.nextInt(size));
        }

        // Join the picked characters without prefix, separator or suffix
        StringBuilder builder = new StringBuilder();
        ((Appendable) builder).append((CharSequence) "");
        int count = 0;
        for (int i = 0; i < 6; i++) {
            char c = chars[i];
            // The separator is empty, so this check changes nothing; the result is just the six
            // picked characters in order.
            if (++count > 1) {
                ((Appendable) builder).append((CharSequence) "");
            }
            ((Appendable) builder).append(c);
        }
        ((Appendable) builder).append((CharSequence) "");
        return builder.toString();
    }
}
