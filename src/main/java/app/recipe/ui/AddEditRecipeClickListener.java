/*
 * Turns the add/edit recipe screen's buttons into actions: action 0 appends a blank ingredient
 * row, and any other action reads the form, validates it and passes a built Recipe to
 * RecipeActionCoroutine on the activity's lifecycle scope. The recipe is filled from the
 * activity's binding in a fixed order: name, unit, notes, oven text, then one Ingredient per
 * filled row of the ingredients container. Each rejected check shows a short toast and returns, so
 * nothing is launched for a rejected form.
 */
package app.recipe.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.textfield.TextInputEditText;
import com.pep1lo.bakerspercentagecalculator.AddEditRecipeActivity;
import com.pep1lo.bakerspercentagecalculator.FlourOrder;
import com.pep1lo.bakerspercentagecalculator.Ingredient;
import com.pep1lo.bakerspercentagecalculator.R;
import com.pep1lo.bakerspercentagecalculator.Recipe;

import java.util.ArrayList;
import java.util.Collections;

import coroutinesupport.Launcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import views.AddEditRecipeBinding;

public final class AddEditRecipeClickListener implements View.OnClickListener {
    /**
     * Selects the behaviour of onClick: 0 adds a row, and every other value builds the recipe.
     */
    public final int action;
    /**
     * The screen whose binding is read and whose lifecycle scope runs the launched work; onClick
     * throws if it is null.
     */
    public final AddEditRecipeActivity activity;

    public AddEditRecipeClickListener(AddEditRecipeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddEditRecipeBinding addEditRecipeBinding;
        int action = this.action;
        AddEditRecipeActivity addEditRecipeActivity = this.activity;
        switch (action) {
            case 0:
                // Fails at once with an exception when no activity was given.
                Intrinsics.checkNotNullParameter(addEditRecipeActivity, "this$0");
                addEditRecipeActivity.addIngredientRow(null, null, true);
                return;
            default:
                AddEditRecipeBinding addEditRecipeBinding2 = addEditRecipeActivity.binding;
                // Kotlin's lateinit check: reading the form before the activity has set binding
                // throws UninitializedPropertyAccessException instead of going on with a null.
                if (addEditRecipeBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    addEditRecipeBinding2 = null;
                }
                // Leading and trailing spaces are stripped, so a name of only spaces counts as
                // empty and is rejected below.
                String name = StringsKt.trim((CharSequence) String.valueOf(((TextInputEditText) addEditRecipeBinding2.nameInput).getText())).toString();
                if (name.length() == 0) {
                    Toast.makeText(addEditRecipeActivity, R.string.please_enter_recipe_name, 0).show();
                    return;
                }
                // The Recipe starts from its constructor defaults, and each form field then
                // overwrites one property.
                Recipe recipe = new Recipe(0L, null, null, 0.0d, null, null, null, 127, null);
                recipe.setName(name);
                AddEditRecipeBinding addEditRecipeBinding4 = addEditRecipeActivity.binding;
                if (addEditRecipeBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    addEditRecipeBinding4 = null;
                }
                // Unlike the other text fields, the unit is stored untrimmed, exactly as the
                // dropdown shows it.
                recipe.setUnit(((AutoCompleteTextView) addEditRecipeBinding4.unitInput).getText().toString());
                AddEditRecipeBinding addEditRecipeBinding5 = addEditRecipeActivity.binding;
                if (addEditRecipeBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    addEditRecipeBinding5 = null;
                }
                recipe.setNotes(StringsKt.trim((CharSequence) String.valueOf(((TextInputEditText) addEditRecipeBinding5.notesInput).getText())).toString());
                AddEditRecipeBinding addEditRecipeBinding6 = addEditRecipeActivity.binding;
                if (addEditRecipeBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    addEditRecipeBinding6 = null;
                }
                recipe.setOvenTempTime(StringsKt.trim((CharSequence) String.valueOf(((TextInputEditText) addEditRecipeBinding6.ovenTempInput).getText())).toString());
                ArrayList ingredients = new ArrayList();
                AddEditRecipeBinding addEditRecipeBinding7 = addEditRecipeActivity.binding;
                if (addEditRecipeBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    addEditRecipeBinding7 = null;
                }
                int childCount = ((LinearLayout) addEditRecipeBinding7.ingredientsContainer).getChildCount();
                int index = 0;
                // The loop ends in one of its two final branches only after every row has been
                // visited.
                while (true) {
                    if (index < childCount) {
                        AddEditRecipeBinding addEditRecipeBinding8 = addEditRecipeActivity.binding;
                        if (addEditRecipeBinding8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            addEditRecipeBinding = null;
                        } else {
                            addEditRecipeBinding = addEditRecipeBinding8;
                        }
                        View row = ((LinearLayout) addEditRecipeBinding.ingredientsContainer).getChildAt(index);
                        // Each row must contain both views; findViewById returns null for a
                        // missing one and the getText call below then throws.
                        EditText nameInput = (EditText) row.findViewById(R.id.editTextIngredientName);
                        EditText percentageInput = (EditText) row.findViewById(R.id.editTextPercentage);
                        String ingredientName = StringsKt.trim((CharSequence) nameInput.getText().toString()).toString();
                        String percentage = StringsKt.trim((CharSequence) percentageInput.getText().toString()).toString();
                        // A row with a blank name or a blank percentage is skipped without a
                        // message; only rows with both filled become ingredients.
                        if ((ingredientName.length() > 0) && percentage.length() > 0) {
                            try {
                                // The percentage text becomes the Ingredient's second value, so
                                // "62.5" gives 62.5.
                                ingredients.add(new Ingredient(ingredientName, Double.parseDouble(percentage)));
                            } catch (NumberFormatException unused) {
                                // One unparseable number, such as "abc" or "6,5", aborts the whole
                                // recipe with a toast naming that ingredient, even if later rows
                                // are valid.
                                Toast.makeText(addEditRecipeActivity, addEditRecipeActivity.getString(R.string.invalid_weight_for, ingredientName), 0).show();
                                return;
                            }
                        }
                        index++;
                    } else if (ingredients.isEmpty()) {
                        // Reached only after all rows were read: if every row was blank and
                        // skipped, nothing is launched.
                        Toast.makeText(addEditRecipeActivity, R.string.add_at_least_one_ingredient, 0).show();
                        return;
                    } else {
                        // The list is sorted with a FlourOrder built from the localized flour
                        // string before it is stored on the recipe, so the stored order is the
                        // comparator's order and not the row order.
                        String flour = addEditRecipeActivity.getString(R.string.flour);
                        Intrinsics.checkNotNullExpressionValue(flour, "getString(...)");
                        FlourOrder flourOrder = new FlourOrder(flour);
                        Collections.sort(ingredients, new FlourFirstComparator(flourOrder));
                        recipe.setIngredients(ingredients);
                        // The recipe is handed to RecipeActionCoroutine with action 0 in the
                        // activity's lifecycle scope, so the work is cancelled if the activity is
                        // destroyed first; onClick returns without waiting for it.
                        Launcher.launch(LifecycleOwnerKt.getLifecycleScope(addEditRecipeActivity), null, new RecipeActionCoroutine(addEditRecipeActivity, recipe, null, 0), 3);
                        return;
                    }
                }
        }
    }
}
