/*
 * Acts on the share popup of one recipe. The text option builds a plain-text summary with one line
 * per ingredient, giving its weight followed by a percent sign, and offers it through the system
 * chooser. The QR option serializes the recipe to JSON, leaving out whatever ShareFilter excludes,
 * and opens DisplayQrActivity with that string. Any other item returns false.
 */
package app.recipe.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.google.gson.GsonBuilder;
import com.pep1lo.bakerspercentagecalculator.DisplayQrActivity;
import com.pep1lo.bakerspercentagecalculator.Ingredient;
import com.pep1lo.bakerspercentagecalculator.MainActivity;
import com.pep1lo.bakerspercentagecalculator.R;
import com.pep1lo.bakerspercentagecalculator.Recipe;

/** Handles the share popup menu of a recipe: share as text or show it as a QR code. */
public final class ShareMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final MainActivity activity;
    public final Recipe recipe;

    public ShareMenuListener(MainActivity activity, Recipe recipe) {
        this.activity = activity;
        this.recipe = recipe;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Context context = this.activity;
        Recipe recipe = this.recipe;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_share_text) {
            StringBuilder recipeText = new StringBuilder();
            // A header and a blank line, then a section header, then one "- name: weight%" line
            // per ingredient.
            recipeText.append(context.getString(R.string.recipe_share_header, recipe.getName())).append("\n\n");
            recipeText.append(context.getString(R.string.bakers_percentages_header)).append("\n");
            for (Ingredient ingredient : recipe.getIngredients()) {
                // getWeight is printed as-is, as the percentage, with no conversion.
                recipeText.append("- ").append(ingredient.getName()).append(": ").append(ingredient.getWeight()).append("%\n");
            }
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.bakers_recipe_subject, recipe.getName()));
            shareIntent.putExtra("android.intent.extra.TEXT", recipeText.toString());
            // Wrapping the intent in a chooser shows the app picker every time.
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_recipe_via)));
            return true;
        }
        if (itemId == R.id.action_share_qr) {
            ShareFilter options = new ShareFilter();
            GsonBuilder encoder = new GsonBuilder();
            // The exclusion strategy applies only to serialization, keeping the excluded fields
            // out of the JSON sent to the QR screen.
            encoder.addSerializationExclusionStrategy(options);
            String recipeJson = encoder.create().toJson(recipe);
            Intent intent = new Intent(context, DisplayQrActivity.class);
            // The QR screen receives the whole recipe as JSON under RECIPE_JSON.
            intent.putExtra("RECIPE_JSON", recipeJson);
            context.startActivity(intent);
            return true;
        }
        // false tells PopupMenu the click was not consumed.
        return false;
    }
}
