/*
 * A hand-written binding for the recipe form. inflate builds activity_add_edit_recipe without a
 * parent, and the private constructor looks up each view by id once. AddEditRecipeActivity reads
 * these public fields, and a view missing from the layout would leave its field null.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.pep1lo.bakerspercentagecalculator.R;

/** Binding of activity_add_edit_recipe. */
public final class AddEditRecipeBinding {
    public final View root;
    public final TextInputEditText nameInput;
    /**
     * This is an AutoCompleteTextView so that it can show the units dropdown the activity attaches
     * to it.
     */
    public final AutoCompleteTextView unitInput;
    public final TextInputEditText notesInput;
    public final TextInputEditText ovenTempInput;
    /**
     * Holds the ingredient rows, one inflated item per ingredient, in order.
     */
    public final LinearLayout ingredientsContainer;
    public final Button addIngredientButton;
    public final Button saveButton;

    private AddEditRecipeBinding(View root) {
        this.root = root;
        this.nameInput = root.findViewById(R.id.nameInput);
        this.unitInput = root.findViewById(R.id.unitInput);
        this.notesInput = root.findViewById(R.id.notesInput);
        this.ovenTempInput = root.findViewById(R.id.ovenTempInput);
        this.ingredientsContainer = root.findViewById(R.id.ingredientsContainer);
        this.addIngredientButton = root.findViewById(R.id.addIngredientButton);
        this.saveButton = root.findViewById(R.id.saveButton);
    }

    public static AddEditRecipeBinding inflate(LayoutInflater inflater) {
        return new AddEditRecipeBinding(inflater.inflate(R.layout.activity_add_edit_recipe, null, false));
    }
}
