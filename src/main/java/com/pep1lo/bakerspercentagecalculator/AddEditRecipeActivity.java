/*
 * Drives the recipe form. onCreate fills the fields and ingredient rows from a Serializable Recipe
 * extra, or starts a blank form with the first unit and one flour row. The add and save buttons go
 * to AddEditRecipeClickListener kinds 0 and 1, which reach the form through its public fields.
 * addIngredientRow inflates each ingredient row and gives it its own remove listener.
 */
package com.pep1lo.bakerspercentagecalculator;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

import app.recipe.ui.AddEditRecipeClickListener;
import app.recipe.ui.RecipeStore;
import app.recipe.ui.RemoveIngredientClickListener;
import views.AddEditRecipeBinding;

/** The recipe form: a new recipe, or the one passed under "EDIT_RECIPE". */
public class AddEditRecipeActivity extends AppCompatActivity {
    public AddEditRecipeBinding binding;
    public Recipe existingRecipe;
    public RecipeStore dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddEditRecipeBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        dataSource = new RecipeStore(this);
        String[] units = getResources().getStringArray(R.array.units);
        // The unit field offers the units array as its dropdown choices.
        binding.unitInput.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, units));
        existingRecipe = (Recipe) getIntent().getSerializableExtra("EDIT_RECIPE");
        if (existingRecipe != null) {
            setTitle(R.string.edit_recipe);
            binding.nameInput.setText(existingRecipe.getName());
            // Passing false sets the text without filtering, so the dropdown does not open while
            // the form is being filled.
            binding.unitInput.setText(existingRecipe.getUnit(), false);
            binding.notesInput.setText(existingRecipe.getNotes());
            binding.ovenTempInput.setText(existingRecipe.getOvenTempTime());
            for (Ingredient ingredient : existingRecipe.getIngredients()) {
                // Rows for an existing recipe appear at once, without the fade-in.
                addIngredientRow(ingredient.getName(), ingredient.getWeight(), false);
            }
        } else {
            setTitle(R.string.add_recipe);
            binding.unitInput.setText(units[0], false);
            // A null weight leaves the percentage field empty for the user to fill in.
            addIngredientRow(getString(R.string.flour), null, false);
        }
        binding.addIngredientButton.setOnClickListener(new AddEditRecipeClickListener(this, 0));
        binding.saveButton.setOnClickListener(new AddEditRecipeClickListener(this, 1));
    }

    /** Appends an ingredient row, filled with name and weight where they are given. */
    public void addIngredientRow(String name, Double weight, boolean animate) {
        // The row is inflated against the container to get its layout parameters, but it is
        // attached only by the addView call below.
        View row = getLayoutInflater().inflate(R.layout.item_ingredient_input, binding.ingredientsContainer, false);
        TextInputEditText nameInput = row.findViewById(R.id.editTextIngredientName);
        TextInputEditText percentageInput = row.findViewById(R.id.editTextPercentage);
        nameInput.setText(name);
        if (weight != null) {
            // The Double is shown as its string form, so 65 appears as 65.0.
            percentageInput.setText(String.valueOf(weight));
        }
        // The listener receives the row itself and the row's name field.
        row.findViewById(R.id.buttonRemoveIngredient).setOnClickListener(new RemoveIngredientClickListener(this, nameInput, row));
        binding.ingredientsContainer.addView(row);
        if (animate) {
            row.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        }
    }
}
