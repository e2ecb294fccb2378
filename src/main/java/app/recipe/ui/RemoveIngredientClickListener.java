/*
 * Handles the remove button of one ingredient row on the add/edit screen: unless the click would
 * delete the only row while it is named flour, it fades the row out and leaves the actual removal
 * to RemoveViewAnimationListener when the animation ends. It holds the row view and that row's
 * name input, both given at construction.
 */
package app.recipe.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.pep1lo.bakerspercentagecalculator.AddEditRecipeActivity;
import com.pep1lo.bakerspercentagecalculator.R;

import kotlin.jvm.internal.Intrinsics;
import views.AddEditRecipeBinding;

public final class RemoveIngredientClickListener implements View.OnClickListener {
    public final AddEditRecipeActivity activity;
    public final TextInputEditText ingredientInput;
    public final View ingredientRow;

    public RemoveIngredientClickListener(AddEditRecipeActivity activity, TextInputEditText ingredientInput, View ingredientRow) {
        this.activity = activity;
        this.ingredientInput = ingredientInput;
        this.ingredientRow = ingredientRow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddEditRecipeActivity addEditRecipeActivity = this.activity;
        String flour = addEditRecipeActivity.getString(R.string.flour);
        Intrinsics.checkNotNullExpressionValue(flour, "getString(...)");
        AddEditRecipeBinding addEditRecipeBinding = addEditRecipeActivity.binding;
        if (addEditRecipeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addEditRecipeBinding = null;
        }
        // The last remaining flour row cannot be removed
        if (((LinearLayout) addEditRecipeBinding.ingredientsContainer).getChildCount() <= 1) {
            // The name is compared untrimmed and case-sensitively with the localized flour string,
            // so a single row named otherwise, or with extra spaces, can still be removed and the
            // container left empty.
            String name = String.valueOf(this.ingredientInput.getText());
            if (name.equals(flour)) {
                Toast.makeText(addEditRecipeActivity, R.string.at_least_one_ingredient, 0).show();
                return;
            }
        }
        Animation fadeOut = AnimationUtils.loadAnimation(addEditRecipeActivity, R.anim.fade_out);
        // Removal waits for the fade, so the row stays in the container while it fades.
        fadeOut.setAnimationListener(new RemoveViewAnimationListener(addEditRecipeActivity, this.ingredientRow));
        this.ingredientRow.startAnimation(fadeOut);
    }
}
