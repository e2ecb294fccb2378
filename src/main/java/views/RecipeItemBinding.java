/*
 * Holds the views of one recipe card. Unlike the other bindings, it has no inflate method and does
 * no look-up, so the caller finds the views and passes them in.
 */
package views;

import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/** Binding of one recipe card (item_recipe). */
public final class RecipeItemBinding {
    public final MaterialCardView root;
    public final ImageButton buttonDeleteRecipe;
    public final ImageButton buttonShareRecipe;
    public final TextView textViewRecipeName;

    public RecipeItemBinding(MaterialCardView root, ImageButton buttonDeleteRecipe, ImageButton buttonShareRecipe,
            TextView textViewRecipeName) {
        this.root = root;
        this.buttonDeleteRecipe = buttonDeleteRecipe;
        this.buttonShareRecipe = buttonShareRecipe;
        this.textViewRecipeName = textViewRecipeName;
    }
}
