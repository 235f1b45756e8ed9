package app.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import collections.CollectionUtils2;
import collections.MutableListUtils;
import random.RandomStrings;
import ranges.CharSpan;

public abstract class RandomCodeGenerator {

    /**
     * Holds 62 characters: 26 lowercase letters, 26 uppercase letters and 10 digits.
     */
    public static final ArrayList charPool;

    static {
        CharSpan range1 = new CharSpan('a', 'z');
        CharSpan range2 = new CharSpan('A', 'Z');

        ArrayList combined;
        // Both branches end with the two letter ranges in combined. The branch taken depends only
        // on whether CharSpan is a Collection.
        if ((Object) range1 instanceof Collection) {
            combined = CollectionUtils2.plus(range2, (Collection) (Object) range1);
        } else {
            combined = new ArrayList<>();
            MutableListUtils.addAll(range1, combined);
            MutableListUtils.addAll(range2, combined);
        }

        CharSpan range3 = new CharSpan('0', '9');
        charPool = CollectionUtils2.plus(range3, combined);
    }

    /**
     * Returns six characters, each picked independently from the pool, which gives 62^6 =
     * 56,800,235,584 possible codes. Repeats across calls are not prevented.
     */
    public static String generateRandomCode() throws IOException {
        ArrayList pool = RandomCodeGenerator.charPool;
        int size = pool.size();
        char[] chars = new char[6];

        for (int i = 0; i < 6; i++) {
            chars[i] = (Character) pool.get(RandomStrings.DEFAULT.nextInt(size));
        }

        // Join the picked characters without prefix, separator or suffix
        StringBuilder builder = new StringBuilder();
        ((Appendable) builder).append((CharSequence) "");
        int count = 0;
        for (int i = 0; i < 6; i++) {
            char c = chars[i];
            if (++count > 1) {
                ((Appendable) builder).append((CharSequence) "");
            }
            ((Appendable) builder).append(c);
        }
        ((Appendable) builder).append((CharSequence) "");
        return builder.toString();
    }
}
