/*
 * Exercises AddEditRecipeActivity through three paths: the add flow from MainActivity's button
 * through saving and the list reload, the validation toasts, and animated row removal. Ingredient
 * rows are children of ingredientsContainer, addressed by index, and fillRow writes a row's name
 * and percentage fields directly. A refused save must leave the form open and the store empty, and
 * assertRefused checks this after letting the form's coroutines settle.
 */
package com.pep1lo.bakerspercentagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecipeFormTest {
    private static AddEditRecipeActivity form() {
        return Robolectric.setupActivity(AddEditRecipeActivity.class);
    }

    private static View row(AddEditRecipeActivity form, int index) {
        return form.binding.ingredientsContainer.getChildAt(index);
    }

    private static void fillRow(AddEditRecipeActivity form, int index, String name, String percentage) {
        ((EditText) row(form, index).findViewById(R.id.editTextIngredientName)).setText(name);
        ((EditText) row(form, index).findViewById(R.id.editTextPercentage)).setText(percentage);
    }

    private static void removeRow(AddEditRecipeActivity form, int index) {
        row(form, index).findViewById(R.id.buttonRemoveIngredient).performClick();
        // Removal fades the row out, so the main looper is advanced by one second of simulated
        // time for the animation to end and the row to be detached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void addedRecipeIsSavedFlourFirstAndTheListReloads() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Screens.settle(main);
        main.binding.fabAddRecipe.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AddEditRecipeActivity.class.getName(), started.getComponent().getClassName());

        AddEditRecipeActivity form = Robolectric.buildActivity(AddEditRecipeActivity.class, started).setup().get();
        assertEquals(1, form.binding.ingredientsContainer.getChildCount());
        // A new form starts with a single row prefilled with Flour.
        assertEquals("Flour", ((EditText) row(form, 0).findViewById(R.id.editTextIngredientName)).getText().toString());
        form.binding.addIngredientButton.performClick();
        form.binding.addIngredientButton.performClick();
        form.binding.nameInput.setText("  Baguette ");
        fillRow(form, 0, "Water", "65");
        fillRow(form, 1, "Flour", "100");
        // The Salt row has an empty percentage and is expected to be dropped on save rather than
        // refuse the form. The name is expected to be trimmed and Flour moved first, although
        // Water was entered in the first row.
        fillRow(form, 2, "Salt", "");
        form.binding.saveButton.performClick();
        Screens.settle(form);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Recipe saved = Screens.stored().get(0);
        assertEquals("Baguette", saved.getName());
        assertEquals("grams", saved.getUnit());
        assertEquals(Arrays.asList(new Ingredient("Flour", 100), new Ingredient("Water", 65)), saved.getIngredients());

        // The form's result is not delivered to main by itself here, so it is handed back by hand
        // to trigger the list reload.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        Screens.settle(main);
        assertEquals(1, main.adapter.getItemCount());
        assertEquals(View.VISIBLE, main.binding.recyclerViewRecipes.getVisibility());
    }

    private static void assertRefused(AddEditRecipeActivity form, String toast) {
        form.binding.saveButton.performClick();
        Screens.settle(form);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(Screens.stored().isEmpty());
    }

    @Test
    public void saveRefusesAnIncompleteForm() {
        AddEditRecipeActivity form = form();
        // Refusals are checked in order: a blank or whitespace-only name, then no row with a
        // percentage, then a percentage that does not parse, whose message names the ingredient.
        assertRefused(form, "Please enter a recipe name");
        form.binding.nameInput.setText("   ");
        assertRefused(form, "Please enter a recipe name");
        form.binding.nameInput.setText("Baguette");
        fillRow(form, 0, "Flour", "");
        assertRefused(form, "Add at least one ingredient");
        fillRow(form, 0, "Flour", "lots");
        assertRefused(form, "Invalid percentage for Flour");
    }

    @Test
    public void removeFadesARowOutButKeepsTheLastFlourRow() {
        AddEditRecipeActivity form = form();
        // Removing the only row, which is the Flour row, is refused with a toast, and the row
        // stays.
        removeRow(form, 0);
        assertEquals("A recipe needs at least one ingredient", ShadowToast.getTextOfLatestToast());
        assertEquals(1, form.binding.ingredientsContainer.getChildCount());

        form.binding.addIngredientButton.performClick();
        View flour = row(form, 0);
        removeRow(form, 0);
        assertEquals(1, form.binding.ingredientsContainer.getChildCount());
        // The removed Flour view is detached from the container, not merely hidden.
        assertFalse(form.binding.ingredientsContainer.indexOfChild(flour) >= 0);

        // A lone row not named Flour can be removed, leaving the container empty, so the refusal
        // covers only the last Flour row.
        fillRow(form, 0, "Rye", "100");
        removeRow(form, 0);
        assertEquals(0, form.binding.ingredientsContainer.getChildCount());
    }
}
