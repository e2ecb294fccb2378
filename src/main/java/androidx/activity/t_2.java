package androidx.activity;

import com.pep1lo.bakerspercentagecalculator.Ingredient;

/** The ingredient order used on save: the flour ingredient first, the others as they were. */
public final class t_2 {
    public final String flour;

    public t_2(String flour) {
        this.flour = flour;
    }

    public Object e(Object a, Object b) {
        boolean aFlour = ((Ingredient) a).getName().equalsIgnoreCase(flour);
        boolean bFlour = ((Ingredient) b).getName().equalsIgnoreCase(flour);
        return Integer.valueOf(Boolean.compare(bFlour, aFlour));
    }
}
