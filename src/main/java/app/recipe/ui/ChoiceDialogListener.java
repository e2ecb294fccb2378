package app.recipe.ui;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.lifecycle.i0_2;

import com.pep1lo.bakerspercentagecalculator.MainActivity;
import com.pep1lo.bakerspercentagecalculator.R;
import com.pep1lo.bakerspercentagecalculator.Recipe;

import scanner.ScanOptions;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Dialog listener: kind 0 handles the choice of where to read a recipe QR code from, kind 1
 * confirms the deletion of a recipe.
 */
public final class ChoiceDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * Holds the option labels for kind 0 and the recipe for kind 1.
     */
    public final Object payload;
    public final MainActivity activity;

    /** Scan-options listener: handles camera vs. gallery choices. Captures the scan options list. */
    public ChoiceDialogListener(CharSequence[] scanOptions, MainActivity activity) {
        this.kind = 0;
        this.payload = scanOptions;
        this.activity = activity;
    }

    /** Recipe-deletion confirm listener. Captures the recipe to delete. */
    public ChoiceDialogListener(MainActivity activity, Recipe recipe) {
        this.kind = 1;
        this.activity = activity;
        this.payload = recipe;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                CharSequence[] scanOptions = (CharSequence[]) this.payload;
                // Options are matched by their displayed text, so the labels passed in must equal
                // these string resources.
                if (lang.Checks.areEqual(scanOptions[i], this.activity.getString(R.string.scan_with_camera))) {
                    ScanOptions options = new ScanOptions();
                    // Restricts the scanner to QR codes only.
                    options.formats = Arrays.asList(new String[]{"QR_CODE"});
                    HashMap hints = options.extras;
                    hints.put("PROMPT_MESSAGE", "Scan a recipe QR code");
                    hints.put("SCAN_CAMERA_ID", Integer.valueOf(0));
                    hints.put("BEEP_ENABLED", Boolean.TRUE);
                    hints.put("BARCODE_IMAGE_ENABLED", Boolean.TRUE);
                    this.activity.scanLauncher.launch(options);
                } else if (lang.Checks.areEqual(scanOptions[i], this.activity.getString(R.string.choose_from_gallery))) {
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    this.activity.galleryLauncher.launch(intent);
                }
                break;
            default: // 1: delete-confirm
                Recipe recipe = (Recipe) this.payload;
                // The deletion runs in a coroutine; the dialog only starts it.
                jobs.Builders.launch(i0_2.a(this.activity), null, new RecipeActionCoroutine(this.activity, recipe, null, 3), 3);
                break;
        }
    }
}
