/*
 * Drives the calculator screen. onCreate shows the Recipe passed under "recipe", wires the
 * total-weight watcher and the edit and share buttons, and then reloads the stored row in a
 * coroutine. updateCalculations rebuilds one weight field per ingredient, each with an
 * IngredientWeightWatcher, and weightInputs keeps each field at the same index as its ingredient.
 * The watchers and listeners read and write the public fields directly.
 */
package com.pep1lo.bakerspercentagecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Locale;

import app.recipe.ui.CalculateClickListener;
import app.recipe.ui.ContentCommitCallback;
import app.recipe.ui.IngredientWeightWatcher;
import app.recipe.ui.RecipeActionCoroutine;
import app.recipe.ui.RecipeStore;
import app.recipe.ui.RecipeTextChangeWatcher;
import bindings.CalculateBinding;
import coroutinesupport.Launcher;

/** Turns the baker's percentages of the recipe under "recipe" into weights, from a total or from one ingredient. */
public class CalculateActivity extends AppCompatActivity {
    public Recipe recipe;
    public RecipeStore dataSource;
    public CalculateBinding binding;
    /**
     * The list is cleared and refilled together with the container's children, so index i matches
     * ingredient i and container child i.
     */
    public final ArrayList<TextInputEditText> weightInputs = new ArrayList<>();
    /**
     * The watchers read and set this flag. The tests expect it to be false again after an edit
     * that does not parse.
     */
    public boolean isUpdating;
    /**
     * The launcher is registered in a field initializer, which runs before the activity starts, as
     * result launchers require. Its callback receives the edit form's result.
     */
    public final ActivityResultLauncher<Intent> editRecipeLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ContentCommitCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CalculateBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        dataSource = new RecipeStore(this);
        recipe = (Recipe) getIntent().getSerializableExtra("recipe");
        // Watcher kind 0 reacts to the total field, which calculateForTotalWeight also writes to.
        binding.totalWeightInput.addTextChangedListener(new RecipeTextChangeWatcher(this, 0));
        binding.editButton.setOnClickListener(new CalculateClickListener(this, 0));
        binding.shareButton.setOnClickListener(new CalculateClickListener(this, 1));
        // The stored row is read again, so the last total weight saved here is applied.
        Launcher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new RecipeActionCoroutine(this, null, 1), 3);
    }

    public void showRecipeDetails() {
        showIfSet(binding.notesText, recipe.getNotes());
        showIfSet(binding.ovenText, recipe.getOvenTempTime());
    }

    private static void showIfSet(TextView view, String text) {
        view.setText(text);
        // An empty text hides the view so that no blank line is left; notes of "" give GONE.
        view.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Makes one empty weight field per ingredient, in recipe order. */
    public void updateCalculations() {
        binding.weightsContainer.removeAllViews();
        // Both are cleared together, so the list never holds fields left over from a former
        // recipe.
        weightInputs.clear();
        for (Ingredient ingredient : recipe.getIngredients()) {
            TextInputLayout field = (TextInputLayout) getLayoutInflater()
                    .inflate(R.layout.item_weight_input, binding.weightsContainer, false);
            // For a flour ingredient at 100 in grams, the hint reads "Flour (100.0%, grams)",
            // because the Double is concatenated as it is.
            field.setHint(ingredient.getName() + " (" + ingredient.getWeight() + "%, " + recipe.getUnit() + ")");
            TextInputEditText input = field.findViewById(R.id.weightInput);
            input.addTextChangedListener(new IngredientWeightWatcher(this, ingredient));
            weightInputs.add(input);
            binding.weightsContainer.addView(field);
        }
    }

    /** Enters a total weight, which the total field's watcher spreads over the ingredients. */
    public void calculateForTotalWeight(double totalWeight) {
        // Locale.US keeps a point as the decimal separator whatever the device locale, so 320
        // becomes "320.00". Setting the text triggers the total field's watcher.
        binding.totalWeightInput.setText(String.format(Locale.US, "%.2f", totalWeight));
    }
}
