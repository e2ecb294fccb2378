/*
 * Drives MainActivity under Robolectric against recipes stored through Screens. It checks the
 * empty state, the list cards, opening the calculator, the delete confirmation and both share
 * paths. Each test stores its data before opening the screen, and open() then waits through
 * Screens.settle for the activity's lifecycle coroutines to finish loading the list. The card
 * helper forces a layout pass so RecyclerView creates view holders, and share drives a card's
 * popup menu and returns the intent the activity started. The QR test also decodes the generated
 * image back to text and checks the cached PNG shared through a content URI.
 */
package com.pep1lo.bakerspercentagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import views.RecipeItemBinding;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.recipe.ui.RecipeViewHolder;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Without settle, the list load started by the activity could still be running, so visibility
     * and item counts would be read before the adapter is filled.
     */
    private MainActivity open() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Screens.settle(activity);
        return activity;
    }

    private static RecipeItemBinding card(MainActivity activity, int position) {
        // RecyclerView creates view holders only during layout, so a measure and a 480 by 800
        // layout are forced before the holder for the position is looked up.
        activity.binding.recyclerViewRecipes.measure(0, 0);
        activity.binding.recyclerViewRecipes.layout(0, 0, 480, 800);
        return ((RecipeViewHolder) activity.binding.recyclerViewRecipes.findViewHolderForAdapterPosition(position)).binding;
    }

    @Test
    public void emptyDatabaseShowsTheEmptyMessageAndHidesTheList() {
        MainActivity activity = open();
        assertEquals(View.VISIBLE, activity.binding.textViewEmpty.getVisibility());
        assertEquals(View.GONE, activity.binding.recyclerViewRecipes.getVisibility());
    }

    @Test
    public void listsEveryStoredRecipeByName() throws Exception {
        Screens.storeBread("Baguette");
        Screens.storeBread("Ciabatta");
        MainActivity activity = open();
        assertEquals(View.GONE, activity.binding.textViewEmpty.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.recyclerViewRecipes.getVisibility());
        assertEquals(2, activity.adapter.getItemCount());
        // Position 1 holds the second recipe stored, so the list keeps insertion order here.
        assertEquals("Ciabatta", card(activity, 1).textViewRecipeName.getText().toString());
    }

    @Test
    public void tappingACardOpensTheCalculatorWithThatRecipe() throws Exception {
        Recipe recipe = Screens.storeBread("Baguette");
        MainActivity activity = open();
        card(activity, 0).root.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalculateActivity.class.getName(), started.getComponent().getClassName());
        // The extra is compared with equals against the recipe returned by storeBread, which
        // carries the id the database gave it.
        assertEquals(recipe, started.getSerializableExtra("recipe"));
    }

    @Test
    public void deleteAsksFirstAndOnlyDeleteRemovesTheRecipe() throws Exception {
        Screens.storeBread("Baguette");
        Screens.storeBread("Ciabatta");
        MainActivity activity = open();
        card(activity, 0).buttonDeleteRecipe.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete \"Baguette\"?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancelling must leave both recipes; settle runs any coroutine the button started before
        // the stored count is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle(activity);
        assertEquals(2, Screens.stored().size());

        // After the cancel, position 0 is still Baguette, so the confirmed delete removes it and
        // leaves Ciabatta as the only stored recipe and the only adapter item.
        card(activity, 0).buttonDeleteRecipe.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(activity);
        assertEquals(1, Screens.stored().size());
        assertEquals("Ciabatta", Screens.stored().get(0).getName());
        assertEquals(1, activity.adapter.getItemCount());
    }

    private static Intent share(MainActivity activity, int itemId) {
        card(activity, 0).buttonShareRecipe.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // A true return means the listener handled the menu item; the intent it started is then
        // taken from the activity's shadow.
        assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId)));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareAsTextSendsThePercentages() throws Exception {
        Screens.storeBread("Baguette");
        MainActivity activity = open();
        Intent chooser = share(activity, R.id.action_share_text);
        // The started intent is a chooser that wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The percentages come from storeBread's Flour 100 and Water 60, each printed as a double
        // with one decimal place.
        assertEquals("Recipe: Baguette\n\nBaker's percentages:\n- Flour: 100.0%\n- Water: 60.0%\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareAsQrShowsTheRecipeJsonAndSharesTheImage() throws Exception {
        Screens.storeBread("Baguette");
        MainActivity activity = open();
        Intent intent = share(activity, R.id.action_share_qr);
        String json = intent.getStringExtra("RECIPE_JSON");
        assertTrue(json, json.contains("\"name\":\"Baguette\"") && json.contains("\"Water\""));
        // The shared JSON leaves out the database id and lastTotalWeight, so it carries only the
        // recipe's content.
        assertFalse(json, json.contains("\"id\"") || json.contains("lastTotalWeight"));

        DisplayQrActivity qr = Robolectric.buildActivity(DisplayQrActivity.class, intent).setup().get();
        Bitmap bitmap = ((BitmapDrawable) qr.binding.qrImage.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(json, new MultiFormatReader().decode(image).getText());

        qr.binding.shareButton.performClick();
        // Tapping share writes the PNG under the cache directory's images folder, and the stream
        // URI points at that file through the app's provider authority.
        assertTrue(new File(qr.getCacheDir(), "images/qr_code.png").length() > 0);
        Intent send = shadowOf(qr).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(uri);
        assertEquals("content://com.pep1lo.bakerspercentagecalculator.provider/images/qr_code.png", uri.toString());
    }
}
