/*
 * Immutable holder of an id and a text value, with no equality or other logic.
 */
package app.data.dao;

public final class TagSummary {

    public final long id;

    public final String text;

    public TagSummary(final long id, final String text) {
        super();
        this.id = id;
        this.text = text;
    }
}
