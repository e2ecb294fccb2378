package app.recipe.ui;

import java.util.Comparator;

import androidx.activity.t_2;

/**
 * Ordering comes entirely from flourOrder. Its result is read as a Number and narrowed to an int.
 */
public final class FlourFirstComparator implements Comparator {
    public final t_2 flourOrder;

    public FlourFirstComparator(t_2 flourOrder) {
        this.flourOrder = flourOrder;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((Number) this.flourOrder.e(obj, obj2)).intValue();
    }
}
