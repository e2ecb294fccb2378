/*
 * Lets Collections.sort use FlourOrder: each comparison calls its order function on the two items
 * and unboxes the returned Number to the int result.
 */
package app.recipe.ui;

import java.util.Comparator;

import com.pep1lo.bakerspercentagecalculator.FlourOrder;

public final class FlourFirstComparator implements Comparator {
    public final FlourOrder flourOrder;

    public FlourFirstComparator(FlourOrder flourOrder) {
        this.flourOrder = flourOrder;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((Number) this.flourOrder.order(obj, obj2)).intValue();
    }
}
