package app.recipe.ui;

import android.view.View;

import com.pep1lo.bakerspercentagecalculator.Recipe;

/**
 * One of the three listeners {@link RecipeAdapter} sets on every bound card;
 * kind 0 = card body, 1 = delete button, 2 = share button.
 */
public final class RecipeCardClickListener implements View.OnClickListener {

    public final int kind;
    public final RecipeAdapter adapter;
    /**
     * The recipe bound when the listener was created. Rebinding a card replaces all three
     * listeners.
     */
    public final Recipe recipe;

    public RecipeCardClickListener(RecipeAdapter adapter, Recipe recipe, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.recipe = recipe;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.adapter.onEdit.invoke(this.recipe);
                break;
            case 1:
                this.adapter.onDelete.invoke(this.recipe);
                break;
            default:
                // The share callback also receives the clicked view, which becomes the anchor of
                // the popup menu.
                this.adapter.onShare.invoke(this.recipe, view);
                break;
        }
    }
}
