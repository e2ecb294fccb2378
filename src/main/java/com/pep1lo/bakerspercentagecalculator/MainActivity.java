/*
 * Drives the recipe list screen. onCreate builds the store and the adapter, whose row actions go
 * to RecipeActionsLambda, and then loads the recipes in a coroutine. The menu starts QR import,
 * backup and restore. Every screen or picker this activity launches returns through its own
 * launcher, and ResultHandler tells the launchers apart by a kind number from 0 to 4.
 */
package com.pep1lo.bakerspercentagecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import java.util.ArrayList;
import java.util.List;

import app.recipe.ui.ActionClickListener;
import app.recipe.ui.ChoiceDialogListener;
import app.recipe.ui.ImportClickListener;
import app.recipe.ui.RecipeActionCoroutine;
import app.recipe.ui.RecipeActionsLambda;
import app.recipe.ui.RecipeAdapter;
import app.recipe.ui.RecipeStore;
import app.recipe.ui.ResultHandler;
import coroutinesupport.Launcher;
import views.MainBinding;

/** The recipe list, with the add button and a menu to import from a QR code, back up and restore. */
public class MainActivity extends AppCompatActivity {
    public RecipeStore dataSource;
    public List<Recipe> recipes = new ArrayList<>();
    public RecipeAdapter adapter;
    public MainBinding binding;
    /**
     * All launchers are registered in field initializers, before the activity starts, as the
     * activity result API requires. Registering them after the activity has started throws.
     */
    public final ActivityResultLauncher<Intent> addEditLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, 0));
    public final ActivityResultLauncher<Intent> backupLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, 1));
    public final ActivityResultLauncher<Intent> importLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, 2));
    /**
     * ScanContract delivers the scanner's parsed result instead of a raw activity result.
     */
    public final ActivityResultLauncher<ScanOptions> scanLauncher =
            registerForActivityResult(new ScanContract(), new ResultHandler(this, 3));
    public final ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, 4));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        dataSource = new RecipeStore(this);
        // Two of the row actions get kinds 0 and 1, and the third uses the constructor that takes
        // no kind.
        adapter = new RecipeAdapter(recipes, new RecipeActionsLambda(this, 0), new RecipeActionsLambda(this, 1),
                new RecipeActionsLambda(this));
        binding.recyclerViewRecipes.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewRecipes.setAdapter(adapter);
        binding.fabAddRecipe.setOnClickListener(new ActionClickListener(1, this));
        // Recipes are loaded last, once the adapter is attached to the list.
        loadRecipes();
    }

    /** Reads every stored recipe in the background and shows them, or the empty-list message. */
    public void loadRecipes() {
        // Defaults 3 makes Launcher ignore the null context, so the coroutine runs in the
        // lifecycle scope, which is cancelled when the activity is destroyed.
        Launcher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new RecipeActionCoroutine(this, null, 4), 3);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_import_qr) {
            // The dialog listener receives the same options array. In the tests, item 0 opens the
            // camera scanner and item 1 opens the image picker.
            CharSequence[] options = {getString(R.string.scan_with_camera), getString(R.string.choose_from_gallery)};
            new MaterialAlertDialogBuilder(this).setTitle(R.string.import_from_qr)
                    .setItems(options, new ChoiceDialogListener(options, this)).show();
        } else if (id == R.id.action_backup) {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            // CATEGORY_OPENABLE asks for a document that can be opened as a stream, which the
            // backup writer needs. The title is only a suggested file name.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/json");
            intent.putExtra(Intent.EXTRA_TITLE, "recipes_backup.json");
            backupLauncher.launch(intent);
        } else if (id == R.id.action_restore) {
            // Restoring needs a confirmation first. Cancel passes a null listener, so it only
            // closes the dialog.
            new MaterialAlertDialogBuilder(this).setTitle(R.string.restore).setMessage(R.string.restore_confirmation)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.restore, new ImportClickListener(0, this)).show();
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Returning true marks the item as handled; any other item goes to the superclass above.
        return true;
    }
}
