/*
 * Binds a list of Recipe objects to RecyclerView cards. onCreateViewHolder inflates the item
 * layout, looks up its three child views and throws if any is missing. onBindViewHolder sets the
 * name and attaches three RecipeCardClickListener instances, which call back into the edit, delete
 * and share callbacks held here. Items are read by position from recipes; a caller that replaces
 * the list must notify the adapter before the view updates.
 */
package app.recipe.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.pep1lo.bakerspercentagecalculator.R;
import com.pep1lo.bakerspercentagecalculator.Recipe;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import views.RecipeItemBinding;

/**
 * List adapter showing one card per recipe, with delete and share buttons.
 */
public final class RecipeAdapter extends RecyclerView.Adapter {

    /**
     * Public and not final, so callers can swap the list; counting and binding read it directly.
     */
    public List recipes;
    public final RecipeActionsLambda onEdit;
    public final RecipeActionsLambda onDelete;
    public final RecipeActionsLambda onShare;

    public RecipeAdapter(
        List recipes,
        RecipeActionsLambda onEdit,
        RecipeActionsLambda onDelete,
        RecipeActionsLambda onShare
    ) {
        this.recipes = recipes;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onShare = onShare;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return this.recipes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecipeViewHolder holder = (RecipeViewHolder) viewHolder;
        Recipe recipe = (Recipe) this.recipes.get(position);
        TextView nameView = (TextView) holder.binding.textViewRecipeName;
        nameView.setText(recipe.getName());
        MaterialCardView card = (MaterialCardView) holder.binding.root;
        RecipeAdapter adapter = holder.adapter;
        // Listeners are rebuilt on every bind because holders are recycled across positions; a
        // stale listener would act on the recipe that used to be shown.
        card.setOnClickListener(new RecipeCardClickListener(adapter, recipe, 0));
        ImageButton buttonDelete = (ImageButton) holder.binding.buttonDeleteRecipe;
        buttonDelete.setOnClickListener(new RecipeCardClickListener(adapter, recipe, 1));
        ImageButton buttonShare = (ImageButton) holder.binding.buttonShareRecipe;
        buttonShare.setOnClickListener(new RecipeCardClickListener(adapter, recipe, 2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_recipe, parent, false);
        // Tracks the ID currently being looked up, so the error message names the first missing
        // view.
        int id = R.id.buttonDeleteRecipe;
        ImageButton buttonDelete = (ImageButton) util.Utils.findChildViewById(view, R.id.buttonDeleteRecipe);
        if (buttonDelete != null) {
            id = R.id.buttonShareRecipe;
            ImageButton buttonShare = (ImageButton) util.Utils.findChildViewById(view, R.id.buttonShareRecipe);
            if (buttonShare != null) {
                id = R.id.textViewRecipeName;
                TextView nameView = (TextView) util.Utils.findChildViewById(view, R.id.textViewRecipeName);
                if (nameView != null) {
                    RecipeItemBinding binding = new RecipeItemBinding((MaterialCardView) view, buttonDelete, buttonShare, nameView);
                    return new RecipeViewHolder(this, binding);
                }
            }
        }
        // Reached only when a lookup returns null; for example, if the share button is missing, id
        // still holds buttonShareRecipe and its resource name is reported.
        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
