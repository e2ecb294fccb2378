/*
 * Rescales a calculate screen's weight fields when the user types a new weight for one ingredient,
 * keeping the proportions of the recipe's stored weights. It finds the edited ingredient in the
 * activity's recipe by name, derives a ratio from its stored weight, writes every other
 * ingredient's scaled value into the matching entry of weightInputs, shows the sum in the total
 * field and stores it as the recipe's last total weight. The activity's isUpdating flag is shared
 * with the other watchers: it is set while this code writes fields, so the change events those
 * writes cause are ignored.
 */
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

public final class IngredientWeightWatcher implements TextWatcher {
    public final CalculateActivity activity;
    /**
     * Only its name is used, to look up the stored ingredient in the recipe; the stored weights
     * themselves are never changed here.
     */
    public final Ingredient ingredient;

    public IngredientWeightWatcher(CalculateActivity activity, Ingredient ingredient) {
        this.activity = activity;
        this.ingredient = ingredient;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Object match;
        Intrinsics.checkNotNullParameter(s, "s");
        CalculateActivity calculateActivity = this.activity;
        // Skip changes caused by the activity's own field updates
        if (calculateActivity.isUpdating) {
            return;
        }
        String name = this.ingredient.getName();
        String text = String.valueOf(s);
        // Clearing the field changes nothing: the other fields keep their values.
        if (text.length() != 0) {
            calculateActivity.isUpdating = true;
            try {
                // Text that cannot be parsed yet, such as "-" or ".", throws here and is ignored:
                // no field changes, and isUpdating is cleared after the try.
                double enteredWeight = Double.parseDouble(text);
                Recipe recipe = calculateActivity.recipe;
                Intrinsics.checkNotNull(recipe);
                Iterator<Ingredient> it = recipe.getIngredients().iterator();
                while (true) {
                    if (it.hasNext()) {
                        match = it.next();
                        // Matching is by name, so when names repeat, the first match supplies the
                        // base weight.
                        if (Intrinsics.areEqual(((Ingredient) match).getName(), name)) {
                            break;
                        }
                    } else {
                        match = null;
                        break;
                    }
                }
                if (match == null) {
                    // These early returns skip the reset at the end of the method, so each clears
                    // isUpdating itself.
                    calculateActivity.isUpdating = false;
                    return;
                }
                // A stored weight of zero would make the ratio infinite or NaN, so nothing is
                // rescaled.
                if (((Ingredient) match).getWeight() == 0.0d) {
                    calculateActivity.isUpdating = false;
                    return;
                }
                // Scale every other ingredient by the ratio of the edited one
                double ratio = enteredWeight / ((Ingredient) match).getWeight();
                Recipe recipe2 = calculateActivity.recipe;
                Intrinsics.checkNotNull(recipe2);
                Iterator<Ingredient> it2 = recipe2.getIngredients().iterator();
                double total = 0.0d;
                int index = 0;
                while (it2.hasNext()) {
                    Ingredient next = it2.next();
                    // The edited field keeps the user's text; only its typed value joins the
                    // total.
                    if (Intrinsics.areEqual(next.getName(), name)) {
                        total += enteredWeight;
                    } else {
                        // Example: stored flour 500 and water 350; typing 1000 for flour gives
                        // ratio 2.0, so water's field shows 700.00 and the total shows 1700.00.
                        // Locale.US formats with a dot, a form Double.parseDouble reads back when
                        // that field is edited later.
                        double scaledWeight = next.getWeight() * ratio;
                        ((TextInputEditText) calculateActivity.weightInputs.get(index)).setText(String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(scaledWeight)}, 1)));
                        total += scaledWeight;
                    }
                    // index also counts the edited ingredient, so weightInputs must follow the order
                    // of recipe.getIngredients().
                    index++;
                }
                CalculateBinding calculateBinding = calculateActivity.binding;
                if (calculateBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    calculateBinding = null;
                }
                // A watcher on the total field that checks isUpdating, as RecipeTextChangeWatcher
                // does, returns at once, so this write does not start a second rescale.
                calculateBinding.totalWeightInput.setText(String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(total)}, 1)));
                Recipe recipe3 = calculateActivity.recipe;
                if (recipe3 != null) {
                    recipe3.setLastTotalWeight(total);
                    // The new total is stored, and RecipeActionCoroutine action 2 is launched with
                    // the recipe in the lifecycle scope.
                    Launcher.launch(LifecycleOwnerKt.getLifecycleScope(calculateActivity), null, new RecipeActionCoroutine(calculateActivity, recipe3, null, 2), 3);
                }
            } catch (NumberFormatException unused) {
            }
            calculateActivity.isUpdating = false;
        }
    }
}
