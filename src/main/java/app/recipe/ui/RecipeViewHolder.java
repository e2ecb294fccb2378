package app.recipe.ui;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

/** Holds the bound views of one recipe card. */
public final class RecipeViewHolder extends RecyclerView.ViewHolder {

    public final RecipeAdapter adapter;
    public final androidx.emoji2.text.w_2 binding;

    public RecipeViewHolder(RecipeAdapter adapter, androidx.emoji2.text.w_2 binding) {
        // The card root of the binding serves as the holder's item view.
        super((MaterialCardView) binding.a);
        this.adapter = adapter;
        this.binding = binding;
    }
}
