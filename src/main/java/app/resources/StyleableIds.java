/*
 * Holds shared arrays of fixed attribute identifiers, one, three, five, one, four and six entries
 * long. Each array is a single shared instance, so writing to an element changes it for every
 * reader.
 */
package app.resources;

public final class StyleableIds {
    public static final int[] SINGLE_ATTR = {
            2130969152
    };

    public static final int[] TRIPLE_ATTRS = {
            2130968793, 2130968794, 2130969014
    };

    public static final int[] QUINT_ATTRS = {
            2130968976, 2130968977, 2130968978,
            2130968979, 2130968980
    };

    public static final int[] SECOND_SINGLE_ATTR = {
            2130969154
    };

    public static final int[] QUAD_ATTRS = {
            2130968696, 2130968947, 2130969162, 2130969374
    };

    public static final int[] SEXTET_ATTRS = {
            2130968957, 2130968958, 2130968984,
            2130968985, 2130969141, 2130969150
    };
}
