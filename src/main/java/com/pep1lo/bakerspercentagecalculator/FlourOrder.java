/*
 * Holds comparator logic with Object parameters and a boxed Integer result, for callers that need
 * that shape.
 */
package com.pep1lo.bakerspercentagecalculator;

/** The ingredient order used on save: the flour ingredient first, the others as they were. */
public final class FlourOrder {
    public final String flour;

    public FlourOrder(String flour) {
        this.flour = flour;
    }

    public Object order(Object a, Object b) {
        boolean aFlour = ((Ingredient) a).getName().equalsIgnoreCase(flour);
        boolean bFlour = ((Ingredient) b).getName().equalsIgnoreCase(flour);
        // b is compared before a. Flour against water gives -1, so flour sorts first, while two
        // non-flour items give 0 and keep their order in a stable sort.
        return Integer.valueOf(Boolean.compare(bFlour, aFlour));
    }
}
