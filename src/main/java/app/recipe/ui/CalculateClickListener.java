/*
 * Handles the two buttons of the calculate screen: action 0 opens the recipe editor on the current
 * recipe through the activity's result launcher, and any other action shares the calculated
 * weights as plain text. Sharing reads the activity's recipe together with its weightInputs list,
 * pairing the ingredient at each index with the input at the same index, and sends the text
 * through the system chooser.
 */
package app.recipe.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.pep1lo.bakerspercentagecalculator.AddEditRecipeActivity;
import com.pep1lo.bakerspercentagecalculator.CalculateActivity;
import com.pep1lo.bakerspercentagecalculator.Ingredient;
import com.pep1lo.bakerspercentagecalculator.R;
import com.pep1lo.bakerspercentagecalculator.Recipe;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CalculateClickListener implements View.OnClickListener {
    /**
     * 0 selects edit; every other value selects share.
     */
    public final int action;
    public final CalculateActivity activity;

    public CalculateClickListener(CalculateActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String unit;
        int action = this.action;
        CalculateActivity calculateActivity = this.activity;
        switch (action) {
            case 0:
                Intent intent = new Intent(calculateActivity, AddEditRecipeActivity.class);
                intent.putExtra("EDIT_RECIPE", calculateActivity.recipe);
                // Launching through editRecipeLauncher rather than startActivity lets the activity
                // receive the editor's result.
                calculateActivity.editRecipeLauncher.launch(intent);
                return;
            default:
                ArrayList weightInputs = calculateActivity.weightInputs;
                // Without a recipe or with no weight fields there is nothing to share, so the
                // click does nothing and shows no message.
                if (calculateActivity.recipe != null && !weightInputs.isEmpty()) {
                    Recipe recipe = calculateActivity.recipe;
                    Intrinsics.checkNotNull(recipe);
                    // An empty stored unit falls back to the first entry of R.array.units for
                    // every line of the text.
                    if (recipe.getUnit().length() > 0) {
                        Recipe recipe2 = calculateActivity.recipe;
                        Intrinsics.checkNotNull(recipe2);
                        unit = recipe2.getUnit();
                    } else {
                        unit = calculateActivity.getResources().getStringArray(R.array.units)[0];
                    }
                    StringBuilder sb = new StringBuilder();
                    Recipe recipe3 = calculateActivity.recipe;
                    Intrinsics.checkNotNull(recipe3);
                    sb.append(calculateActivity.getString(R.string.calculated_weights_for, recipe3.getName()));
                    sb.append("\n\n");
                    Recipe recipe4 = calculateActivity.recipe;
                    Intrinsics.checkNotNull(recipe4);
                    int size = recipe4.getIngredients().size();
                    // Walks the recipe's ingredients and indexes weightInputs in step, so
                    // weightInputs needs at least as many entries as there are ingredients or get
                    // throws IndexOutOfBoundsException.
                    for (int index = 0; index < size; index++) {
                        Recipe recipe5 = calculateActivity.recipe;
                        Intrinsics.checkNotNull(recipe5);
                        Ingredient ingredient = (Ingredient) recipe5.getIngredients().get(index);
                        String weight = String.valueOf(((TextInputEditText) weightInputs.get(index)).getText());
                        // Empty weight fields are left out, and the text is copied as typed: a
                        // field holding 500.00 for an ingredient named Flour with unit grams adds
                        // the line "- Flour: 500.00 grams".
                        if (weight.length() > 0) {
                            sb.append("- ");
                            sb.append(ingredient.getName());
                            sb.append(": ");
                            sb.append(weight);
                            sb.append(" ");
                            sb.append(unit);
                            sb.append("\n");
                        }
                    }
                    // A plain-text SEND intent carrying the same heading as subject and the whole
                    // list as body, wrapped in a chooser titled from share_recipe_via.
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    Recipe recipe6 = calculateActivity.recipe;
                    Intrinsics.checkNotNull(recipe6);
                    shareIntent.putExtra("android.intent.extra.SUBJECT", calculateActivity.getString(R.string.calculated_weights_for, recipe6.getName()));
                    shareIntent.putExtra("android.intent.extra.TEXT", sb.toString());
                    calculateActivity.startActivity(Intent.createChooser(shareIntent, calculateActivity.getString(R.string.share_recipe_via)));
                    return;
                }
                return;
        }
    }
}
