/*
 * A Gson exclusion strategy for sharing recipes. It drops single fields by their declaring class
 * and name, and never excludes a whole type.
 */
package app.recipe.ui;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.pep1lo.bakerspercentagecalculator.Recipe;

/**
 * Leaves out of a shared recipe what only means something on this device: its row id and the
 * total weight last calculated. An import stores the rest as a new recipe.
 */
public final class ShareFilter implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        // Matching on the declaring class keeps fields with the same names in other classes, such
        // as Ingredient, in the output.
        return field.getDeclaringClass() == Recipe.class
                && (field.getName().equals("id") || field.getName().equals("lastTotalWeight"));
    }

    @Override
    public boolean shouldSkipClass(Class<?> type) {
        return false;
    }
}
