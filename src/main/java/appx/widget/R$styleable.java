/*
 * Attribute id arrays for the package's custom views. Each view reads its values by index into
 * these arrays, so the order of the entries matters.
 */
package appx.widget;

public final class R$styleable {
    public static final int[] emptyViewAttrs = {16843087, 2130903623};
    public static final int[] frameAttrs = {16842754, 16843233, 2130904189, 2130904191};
    public static final int[] iconAttrs = {16843233, 2130903656, 2130904178, 2130904395, 2130904402, 2130904403};
    public static final int[] linearLayoutXAttrs = {2130904190};
    public static final int[] textViewXAttrs = {2130903589, 2130904186};
}
