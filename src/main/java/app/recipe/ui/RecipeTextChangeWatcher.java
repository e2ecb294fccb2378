/*
 * Rescales every ingredient weight field of a calculate screen when the user types a new total
 * weight. In mode 0 it parses the total, stores it on the activity's recipe with
 * RecipeActionCoroutine action 2, and then gives each ingredient the part of that total that its
 * stored weight has of the stored weights' sum. Like IngredientWeightWatcher, it relies on the
 * activity's isUpdating flag, set while it writes fields, so the field changes it causes are not
 * handled again as user edits.
 */
package app.recipe.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.textfield.TextInputEditText;
import com.pep1lo.bakerspercentagecalculator.CalculateActivity;
import com.pep1lo.bakerspercentagecalculator.Ingredient;
import com.pep1lo.bakerspercentagecalculator.Recipe;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import coroutinesupport.Launcher;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 watches a CalculateActivity's total-weight field; other modes do nothing. The target must
 * be of the type that matches the mode.
 */
public final class RecipeTextChangeWatcher implements TextWatcher {
    public final int mode;
    /**
     * The activity whose fields are written in mode 0, held as KeyEvent.Callback and cast when
     * used.
     */
    public final KeyEvent.Callback target;

    private final void handleAfterChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleBeforeChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleEditableChanged(Editable editable) {
    }

    private final void handleTextChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    public RecipeTextChangeWatcher(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(s, "s");
                CalculateActivity calculateActivity = (CalculateActivity) this.target;
                // Skip changes caused by the activity's own field updates
                if (calculateActivity.isUpdating) {
                    return;
                }
                String text = String.valueOf(s);
                // An empty total leaves all fields as they are.
                if (text.length() != 0) {
                    calculateActivity.isUpdating = true;
                    try {
                        // Unparseable text such as "1.2.3" throws here, so nothing is stored or
                        // rewritten, and isUpdating is still cleared after the try.
                        double totalWeight = Double.parseDouble(text);
                        Recipe recipe2 = calculateActivity.recipe;
                        if (recipe2 != null) {
                            // The total is stored before the weights are checked, so it is kept
                            // even when the stored weights sum to zero.
                            recipe2.setLastTotalWeight(totalWeight);
                            Launcher.launch(LifecycleOwnerKt.getLifecycleScope(calculateActivity), null, new RecipeActionCoroutine(calculateActivity, recipe2, null, 2), 3);
                        }
                        Recipe recipe3 = calculateActivity.recipe;
                        Intrinsics.checkNotNull(recipe3);
                        Iterator<Ingredient> it = recipe3.getIngredients().iterator();
                        double storedTotal = 0.0d;
                        while (it.hasNext()) {
                            storedTotal += it.next().getWeight();
                        }
                        // A zero sum would divide by zero, so the ingredient fields are then left
                        // unchanged.
                        if (storedTotal > 0.0d) {
                            Recipe recipe4 = calculateActivity.recipe;
                            Intrinsics.checkNotNull(recipe4);
                            Iterator<Ingredient> it2 = recipe4.getIngredients().iterator();
                            // index runs over all ingredients, so weightInputs must hold one field
                            // per ingredient, in recipe order.
                            int index = 0;
                            while (it2.hasNext()) {
                                // Example: stored flour 500 and water 350 sum to 850; a total of
                                // 1700 gives flour 500 * 1700 / 850 = 1000.00 and water 700.00.
                                double weight = (it2.next().getWeight() * totalWeight) / storedTotal;
                                ((TextInputEditText) calculateActivity.weightInputs.get(index)).setText(String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(weight)}, 1)));
                                index++;
                            }
                        }
                    } catch (NumberFormatException unused) {
                    }
                    calculateActivity.isUpdating = false;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
