/*
 * Robolectric tests that drive CalculateActivity through its public fields. Each test opens the
 * screen with a recipe that the Screens helpers have put into the store, types into the weight
 * fields, and checks the computed text and the stored row. As the numbers below show, the bread
 * recipe used here has Flour at index 0 and a second ingredient at 60 percent. Screens.settle is
 * called after every step whose effect goes through a coroutine, before anything stored is
 * asserted.
 */
package com.pep1lo.bakerspercentagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculateTest {
    /**
     * setup runs the activity through create, start and resume, so onCreate and its reload have
     * already been started.
     */
    private static CalculateActivity open(Recipe recipe) {
        Intent intent = new Intent().putExtra("recipe", recipe);
        CalculateActivity activity = Robolectric.buildActivity(CalculateActivity.class, intent).setup().get();
        Screens.settle(activity);
        return activity;
    }

    /**
     * Returns the text of the weight field at index, which belongs to the ingredient at the same
     * index.
     */
    private static String weight(CalculateActivity activity, int index) {
        return activity.weightInputs.get(index).getText().toString();
    }

    @Test
    public void showsTheRecipeWithOneWeightFieldPerIngredient() throws Exception {
        CalculateActivity activity = open(Screens.storeBread("Baguette"));
        assertEquals("Baguette", activity.binding.recipeName.getText().toString());
        assertEquals("Rest overnight", activity.binding.notesText.getText().toString());
        assertEquals("230C, 30 min", activity.binding.ovenText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.ovenText.getVisibility());
        assertEquals(2, activity.weightInputs.size());
        // Checks that weightInputs and the container's children stay in the same order.
        assertEquals(activity.weightInputs.get(1), activity.binding.weightsContainer.getChildAt(1).findViewById(R.id.weightInput));
    }

    @Test
    public void aTotalIsSpreadByPercentageAndKeptForNextTime() throws Exception {
        Recipe recipe = Screens.storeBread("Baguette");
        CalculateActivity activity = open(recipe);
        // 320 spread over 160 total percent gives 2 per percent, so flour at 100 becomes 200.00
        // and the 60 percent ingredient becomes 120.00.
        activity.binding.totalWeightInput.setText("320");
        assertEquals("200.00", weight(activity, 0));
        assertEquals("120.00", weight(activity, 1));
        Screens.settle(activity);
        assertEquals(320, Screens.stored().get(0).getLastTotalWeight(), 0);

        // The same Recipe object, now stale, is passed again, so 320.00 can only come from the
        // stored row that onCreate reads again.
        CalculateActivity again = open(recipe);
        assertEquals("320.00", again.binding.totalWeightInput.getText().toString());
        assertEquals("120.00", weight(again, 1));
    }

    @Test
    public void oneIngredientsWeightRescalesTheOthersAndTheTotal() throws Exception {
        CalculateActivity activity = open(Screens.storeBread("Baguette"));
        // 1000 of flour at 100 percent gives 10 per percent, so the 60 percent ingredient becomes
        // 600.00 and the total becomes 1600.00.
        activity.weightInputs.get(0).setText("1000");
        assertEquals("600.00", weight(activity, 1));
        assertEquals("1600.00", activity.binding.totalWeightInput.getText().toString());
        Screens.settle(activity);
        assertEquals(1600, Screens.stored().get(0).getLastTotalWeight(), 0);

        // A lone point does not parse. The other fields keep their values, and the update flag
        // must be cleared again.
        activity.weightInputs.get(0).setText(".");
        assertFalse(activity.isUpdating);
        assertEquals("600.00", weight(activity, 1));
    }

    @Test
    public void zeroWeightsChangeNothing() throws Exception {
        // With every percentage at 0 the total percent is 0, and neither a single weight nor a
        // total may fill in the other fields.
        CalculateActivity activity = open(Screens.store("Zero", new Ingredient("Flour", 0), new Ingredient("Water", 0)));
        activity.weightInputs.get(1).setText("7");
        assertEquals("", weight(activity, 0));
        activity.binding.totalWeightInput.setText("500");
        assertEquals("", weight(activity, 0));
        assertEquals("7", weight(activity, 1));
    }

    @Test
    public void shareSendsTheFilledWeightsWithTheUnit() throws Exception {
        CalculateActivity activity = open(Screens.storeBread("Baguette"));
        activity.weightInputs.get(0).setText("500");
        // The empty field is expected to be left out of the shared text, and the blanked unit is
        // expected to come out as grams.
        activity.weightInputs.get(1).setText("");
        activity.recipe.setUnit("");
        activity.binding.shareButton.performClick();
        // The started activity is a chooser, and the ACTION_SEND intent travels inside it under
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The weight appears as it was typed, 500, and is not reformatted.
        assertEquals("Calculated weights for Baguette\n\n- Flour: 500 grams\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void editUpdatesTheSameRecipeAndTheCalculatorShowsIt() throws Exception {
        Recipe recipe = Screens.storeBread("Baguette");
        CalculateActivity activity = open(recipe);
        activity.binding.editButton.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // The form is built from the very intent that the edit button launched, so it gets its
        // recipe extra from there.
        AddEditRecipeActivity form = Robolectric.buildActivity(AddEditRecipeActivity.class, edit).setup().get();
        assertEquals("Baguette", form.binding.nameInput.getText().toString());
        assertEquals("Rest overnight", form.binding.notesInput.getText().toString());
        assertEquals(2, form.binding.ingredientsContainer.getChildCount());

        form.binding.nameInput.setText("Rustic baguette");
        form.binding.saveButton.performClick();
        Screens.settle(form);
        assertEquals(1, Screens.stored().size());
        assertEquals("Rustic baguette", Screens.stored().get(0).getName());
        // Exactly one row, with unchanged ingredients, shows that the save updated the existing
        // recipe instead of inserting a copy.
        assertEquals(recipe.getIngredients(), Screens.stored().get(0).getIngredients());

        // A cancelled result must leave the old name in place; only RESULT_OK makes the screen
        // show the saved change.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_CANCELED, null);
        Screens.settle(activity);
        assertEquals("Baguette", activity.binding.recipeName.getText().toString());
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        Screens.settle(activity);
        assertEquals("Rustic baguette", activity.binding.recipeName.getText().toString());
    }
}
