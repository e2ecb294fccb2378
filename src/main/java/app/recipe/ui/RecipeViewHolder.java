/*
 * Keeps one recipe card's binding and its owning adapter together, so binding code can reach both.
 */
package app.recipe.ui;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

import views.RecipeItemBinding;

/** Holds the bound views of one recipe card. */
public final class RecipeViewHolder extends RecyclerView.ViewHolder {

    public final RecipeAdapter adapter;
    public final RecipeItemBinding binding;

    public RecipeViewHolder(RecipeAdapter adapter, RecipeItemBinding binding) {
        // The binding's root card becomes itemView, the view RecyclerView recycles.
        super((MaterialCardView) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
