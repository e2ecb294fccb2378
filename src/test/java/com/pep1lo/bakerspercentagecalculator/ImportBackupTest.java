/*
 * Robolectric tests of MainActivity's import, backup and restore flows. pick opens a fresh
 * MainActivity, walks its menu and dialog, and returns the intent it started, and answer feeds
 * that intent a result the way the picker or scanner would. Files are written to the app's cache
 * directory and handed over as file URIs. Every check of the stored recipes goes through the
 * Screens helpers, after the activity has settled.
 */
package com.pep1lo.bakerspercentagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImportBackupTest {
    /**
     * A recipe in the shape that sharing produces, without an id or a last total weight.
     */
    private static final String BAGEL = "{\"name\":\"Bagel\",\"ingredients\":[{\"name\":\"Flour\",\"weight\":100.0}],"
            + "\"unit\":\"grams\",\"notes\":\"\",\"ovenTempTime\":\"\"}";

    /**
     * Set by pick, which each test calls first.
     */
    private MainActivity main;

    /** Picks a menu item (and the dialog item or button it shows) and returns the intent it launched. */
    private Intent pick(int menuItem, int dialogItem) {
        main = Robolectric.setupActivity(MainActivity.class);
        Screens.settle(main);
        shadowOf(main).clickMenuItem(menuItem);
        // Only the QR import and restore items show a dialog; for backup this value goes unused.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (menuItem == R.id.action_import_qr) {
            // Clicks a list item by its position: 0 opens the camera scanner and 1 opens the image
            // picker.
            dialog.getListView().performItemClick(null, dialogItem, 0);
        } else if (menuItem == R.id.action_restore) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Screens.settle(main);
        // Takes the intent that the click started, so the test can answer it later.
        return shadowOf(main).getNextStartedActivity();
    }

    private void answer(Intent request, int resultCode, Intent data) {
        shadowOf(main).receiveResult(request, resultCode, data);
        Screens.settle(main);
    }

    /**
     * Writes UTF-8 text into a file in the cache directory. An empty text gives an empty file for
     * the backup to write into.
     */
    private static File file(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void aScannedRecipeIsImportedAndOtherTextIsRefused() {
        Intent scan = pick(R.id.action_import_qr, 0);
        // The scanner is launched as ZXing's capture activity, limited to QR codes and showing the
        // app's prompt.
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.getComponent().getClassName());
        assertEquals("QR_CODE", scan.getStringExtra("SCAN_FORMATS"));
        assertEquals("Scan a recipe QR code", scan.getStringExtra("PROMPT_MESSAGE"));

        // Text that is not recipe JSON is refused with a dialog, and nothing is stored.
        answer(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "not a recipe"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("This QR code does not hold a valid recipe.", message.getText().toString());
        assertTrue(Screens.stored().isEmpty());

        // The same scan intent is answered again, now with valid JSON, which adds one stored
        // recipe and one list row.
        answer(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", BAGEL));
        assertEquals("Recipe imported", ShadowToast.getTextOfLatestToast());
        assertEquals("Bagel", Screens.stored().get(0).getName());
        assertEquals(1, main.adapter.getItemCount());
    }

    /**
     * Native graphics mode makes bitmaps hold real pixels, which encoding, compressing and
     * decoding the QR image all need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aQrImageFromTheGalleryIsImported() throws Exception {
        Intent gallery = pick(R.id.action_import_qr, 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        File image = new File(main.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Encodes the same recipe JSON as the scan test into a 400 by 400 PNG, which the
            // picker then hands back.
            new BarcodeEncoder().encodeBitmap(BAGEL, BarcodeFormat.QR_CODE, 400, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answer(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals("Bagel", Screens.stored().get(0).getName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageWithoutAQrCodeOrAFileThatIsNoImageIsNotFound() throws Exception {
        Intent gallery = pick(R.id.action_import_qr, 1);
        File blank = new File(main.getCacheDir(), "blank.png");
        try (FileOutputStream out = new FileOutputStream(blank)) {
            // A blank transparent bitmap holds no QR code to find.
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answer(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blank)));
        assertEquals("No QR code found in this image", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A file named .png that holds plain text cannot be decoded as an image, and it yields the
        // same toast.
        answer(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("text.png", "no image"))));
        assertEquals("No QR code found in this image", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.stored().isEmpty());
    }

    @Test
    public void backupWritesEveryRecipeAndRestoreReadsThemBack() throws Exception {
        Screens.storeBread("Baguette");
        Screens.storeBread("Ciabatta");
        Intent create = pick(R.id.action_backup, 0);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        File backup = file("backup.json", "");
        // The result carries the chosen document's URI, which here is the empty cache file.
        answer(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
        assertEquals("Recipes backed up", ShadowToast.getTextOfLatestToast());
        String json = new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8);
        // The file text is passed as the assertion message, so a failing check prints it.
        assertTrue(json, json.contains("Baguette") && json.contains("Ciabatta"));

        // The store is changed before restoring to show that restore replaces its content:
        // Baguette comes back and Focaccia disappears.
        Screens.store().deleteRecipe(Screens.stored().get(0).getId());
        Screens.storeBread("Focaccia");
        Intent open = pick(R.id.action_restore, 0);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        assertEquals("application/json", open.getType());
        answer(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
        assertEquals("Recipes restored", ShadowToast.getTextOfLatestToast());
        assertEquals("Baguette", Screens.stored().get(0).getName());
        assertEquals("Ciabatta", Screens.stored().get(1).getName());
        assertEquals(2, Screens.stored().size());
        // Both recipes came from storeBread, so their ingredient lists are still equal after the
        // round trip.
        assertEquals(Screens.stored().get(0).getIngredients(), Screens.stored().get(1).getIngredients());
    }

    @Test
    public void aFileThatCannotBeParsedRestoresNothingAndDeletesNothing() throws Exception {
        Screens.storeBread("Baguette");
        Intent open = pick(R.id.action_restore, 0);
        // The file is not JSON, so restore reports failure and the one stored recipe is still
        // there.
        answer(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("bad.json", "{ not json"))));
        assertEquals("Restore failed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Screens.stored().size());
    }

    @Test
    public void anOlderDatabaseIsUpgradedAndItsRecipesLoad() {
        File path = RuntimeEnvironment.getApplication().getDatabasePath("recipes.db");
        // The databases directory may not exist yet in a fresh test environment, and
        // openOrCreateDatabase needs it to exist.
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE recipes (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
        // Version 1 kept ingredients in a table of their own, one row per ingredient, linked to
        // its recipe by recipe_id.
        old.execSQL("CREATE TABLE ingredients (_id INTEGER PRIMARY KEY, recipe_id INTEGER, name TEXT, weight REAL)");
        old.execSQL("INSERT INTO recipes (name) VALUES ('Old loaf')");
        old.execSQL("INSERT INTO ingredients (recipe_id, name, weight) VALUES (1, 'Flour', 100), (1, 'Water', 65)");
        // Setting the user version to 1 makes the version-5 store see an old database and upgrade
        // it when it opens the file.
        old.setVersion(1);
        old.close();

        // The first access to the store opens and upgrades the file. The name stays, the unit gets
        // its default, and the ingredient rows become the recipe's list in their original order.
        Recipe recipe = Screens.stored().get(0);
        assertEquals("Old loaf", recipe.getName());
        assertEquals("grams", recipe.getUnit());
        assertEquals(Arrays.asList(new Ingredient("Flour", 100), new Ingredient("Water", 65)), recipe.getIngredients());
    }
}
