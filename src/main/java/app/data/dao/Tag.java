/*
 * Value holder for a tag: a mutable id and seq plus final text, compared field by field.
 */
package app.data.dao;

import java.util.Objects;

public final class Tag {

    public long id;

    public final String text;

    public long seq;

    /**
     * Parameter order is id, seq, text, which differs from the order equals and toString use.
     */
    public Tag(long id, long seq, String text) {
        this.id = id;
        this.text = text;
        this.seq = seq;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Tag)) {
            return false;
        } else if (id != ((Tag) other).id) {
            return false;
        } else if (!Objects.equals(text, ((Tag) other).text)) {
            return false;
        } else {
            return seq == ((Tag) other).seq;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the three fields with the multiplier 31, matching equals so that equal tags
        // hash alike. For example, id 1, text with hashCode 5 and seq 2 gives (1*31+5)*31+2 =
        // 1118.
        return (Long.hashCode(id) * 31 + text.hashCode()) * 31 + Long.hashCode(seq);
    }

    @Override
    public final String toString() {
        return "Tag(id=" + id + ", text=" + text + ", seq=" + seq + ")";
    }
}
