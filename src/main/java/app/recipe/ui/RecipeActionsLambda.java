/*
 * Supplies the recipe list's callbacks as Kotlin function objects that RecipeAdapter invokes. The
 * one-argument invoke opens CalculateActivity with the recipe as an extra (kind 0), or shows a
 * delete confirmation whose positive button passes the recipe to ChoiceDialogListener. The
 * two-argument invoke anchors a share popup menu on the clicked view and sends the menu choices to
 * ShareMenuListener. The constructor used sets the arity the instance reports.
 */
package app.recipe.ui;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pep1lo.bakerspercentagecalculator.CalculateActivity;
import com.pep1lo.bakerspercentagecalculator.MainActivity;
import com.pep1lo.bakerspercentagecalculator.R;
import com.pep1lo.bakerspercentagecalculator.Recipe;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Recipe list callbacks: the one-argument form opens the calculator (kind 0) or asks to confirm
 * a deletion (other kinds); the two-argument form shows the share menu.
 */
public final class RecipeActionsLambda extends Lambda implements Function1, Function2 {

    public final int kind;
    public final MainActivity activity;

    public RecipeActionsLambda(MainActivity activity) {
        // Arity 2 marks the share callback; the two-argument invoke never reads kind.
        super(2);
        this.kind = 2;
        this.activity = activity;
    }

    public RecipeActionsLambda(MainActivity activity, int kind) {
        // Arity 1 for single-recipe callbacks: kind 0 opens the calculator and any other value
        // asks to delete.
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 0: // open in calculator
                Recipe recipe = (Recipe) obj;
                MainActivity context = this.activity;
                Intent intent = new Intent(context, CalculateActivity.class);
                // Passes the recipe itself under the key "recipe".
                intent.putExtra("recipe", recipe);
                context.startActivity(intent);
                break;
            default: // delete
                Recipe recipe2 = (Recipe) obj;
                MainActivity context2 = this.activity;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context2);
                builder.setTitle(R.string.delete_confirmation_title);
                builder.setMessage(context2.getString(R.string.delete_confirmation_message, recipe2.getName()));
                // A null listener makes Cancel just dismiss the dialog.
                builder.setNegativeButton(R.string.cancel, null);
                ChoiceDialogListener listener = new ChoiceDialogListener(context2, recipe2);
                builder.setPositiveButton(R.string.delete, listener);
                builder.create().show();
                break;
        }
        // Kotlin callers expect Unit from a function that returns nothing.
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object view) {
        Recipe recipe = (Recipe) obj;
        View anchor = (View) view;
        MainActivity context = this.activity;
        PopupMenu popup = new PopupMenu(context, anchor);
        popup.getMenuInflater().inflate(R.menu.share_options_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new ShareMenuListener(context, recipe));
        popup.show();
        return Unit.INSTANCE;
    }
}
