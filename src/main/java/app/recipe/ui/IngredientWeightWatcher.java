package app.recipe.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.textfield.TextInputEditText;
import com.pep1lo.bakerspercentagecalculator.CalculateActivity;
import com.pep1lo.bakerspercentagecalculator.Ingredient;
import com.pep1lo.bakerspercentagecalculator.Recipe;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import bindings.CalculateBinding;
import coroutinesupport.Launcher;
import kotlin.jvm.internal.Intrinsics;

/**
 * Watches one ingredient's weight field. Typing there rescales every other ingredient and the
 * total, always against the stored recipe weights, which are never changed here.
 */
public final class IngredientWeightWatcher implements TextWatcher {
    public final CalculateActivity activity;
    public final Ingredient ingredient;

    public IngredientWeightWatcher(CalculateActivity calculateActivity, Ingredient ingredient) {
        this.activity = calculateActivity;
        this.ingredient = ingredient;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int i, int i2, int i3) {
        Object obj;
        Intrinsics.checkNotNullParameter(s, "s");
        CalculateActivity calculateActivity = this.activity;
        // Skip changes caused by the activity's own field updates
        if (calculateActivity.isUpdating) {
            return;
        }
        // Ingredients are matched by name. With duplicate names, the first match supplies the
        // ratio and every same-named row is treated as the one being edited.
        String str = this.ingredient.getName();
        String valueOf = String.valueOf(s);
        if (valueOf.length() != 0) {
            calculateActivity.isUpdating = true;
            try {
                double parseDouble = Double.parseDouble(valueOf);
                Recipe recipe = calculateActivity.recipe;
                Intrinsics.checkNotNull(recipe);
                Iterator<Ingredient> it = recipe.getIngredients().iterator();
                while (true) {
                    if (it.hasNext()) {
                        obj = it.next();
                        if (Intrinsics.areEqual(((Ingredient) obj).getName(), str)) {
                            break;
                        }
                    } else {
                        obj = null;
                        break;
                    }
                }
                // If no ingredient matches, or its stored weight is 0, nothing changes. The zero
                // check avoids dividing by zero.
                if (obj == null) {
                    calculateActivity.isUpdating = false;
                    return;
                }
                if (((Ingredient) obj).getWeight() == 0.0d) {
                    calculateActivity.isUpdating = false;
                    return;
                }
                // Scale every other ingredient by the ratio of the edited one
                double weight = parseDouble / ((Ingredient) obj).getWeight();
                Recipe recipe2 = calculateActivity.recipe;
                Intrinsics.checkNotNull(recipe2);
                Iterator<Ingredient> it2 = recipe2.getIngredients().iterator();
                double d = 0.0d;
                int i4 = 0;
                while (it2.hasNext()) {
                    Ingredient next = it2.next();
                    if (Intrinsics.areEqual(next.getName(), str)) {
                        d += parseDouble;
                    } else {
                        // Example: stored flour 500 and water 350. Typing 1000 for flour gives a
                        // ratio of 2, water 700.00 and a total of 1700.00.
                        double weight2 = next.getWeight() * weight;
                        ((TextInputEditText) calculateActivity.weightInputs.get(i4)).setText(String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(weight2)}, 1)));
                        d += weight2;
                    }
                    // i4 also counts the edited ingredient, so weightInputs must follow the order
                    // of recipe.getIngredients().
                    i4++;
                }
                CalculateBinding calculateBinding = calculateActivity.binding;
                if (calculateBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    calculateBinding = null;
                }
                // Written while isUpdating is still true, so the total-weight watcher ignores this
                // change.
                calculateBinding.totalWeightInput.setText(String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1)));
                Recipe recipe3 = calculateActivity.recipe;
                if (recipe3 != null) {
                    // The unrounded sum is stored, not the two-decimal text shown in the field.
                    recipe3.setLastTotalWeight(d);
                    Launcher.launch(LifecycleOwnerKt.getLifecycleScope(calculateActivity), null, new RecipeActionCoroutine(calculateActivity, recipe3, null, 2), 3);
                }
            } catch (NumberFormatException unused) {
            }
            // Cleared after the catch, so a non-numeric entry such as "." still releases the
            // guard.
            calculateActivity.isUpdating = false;
        }
    }
}
