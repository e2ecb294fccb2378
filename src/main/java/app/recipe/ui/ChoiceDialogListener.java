/*
 * Answers two MainActivity dialogs through one click listener, and the constructor used fixes kind
 * and what payload holds. For the QR source picker (kind 0) the clicked label is compared with
 * localized strings, and the match launches either the camera scanner or a gallery image picker
 * through the activity's launchers. For the delete confirmation (kind 1) it starts a
 * RecipeActionCoroutine for the recipe on the activity's lifecycle scope.
 */
package app.recipe.ui;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import com.journeyapps.barcodescanner.ScanOptions;
import com.pep1lo.bakerspercentagecalculator.MainActivity;
import com.pep1lo.bakerspercentagecalculator.R;
import com.pep1lo.bakerspercentagecalculator.Recipe;

import coroutinesupport.Launcher;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog listener: kind 0 handles the choice of where to read a recipe QR code from, kind 1
 * confirms the deletion of a recipe.
 */
public final class ChoiceDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * Holds the option labels for kind 0 or the Recipe for kind 1; onClick casts it back according
     * to kind.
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
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                CharSequence[] scanOptions = (CharSequence[]) this.payload;
                // which indexes the same labels array the dialog shows; matching is by text, so a
                // label equal to neither string resource does nothing.
                if (Intrinsics.areEqual(scanOptions[which], this.activity.getString(R.string.scan_with_camera))) {
                    ScanOptions options = new ScanOptions();
                    // Restricts the scanner to QR codes.
                    options.setDesiredBarcodeFormats(Arrays.asList(new String[]{"QR_CODE"}));
                    options.addExtra("PROMPT_MESSAGE", "Scan a recipe QR code");
                    options.addExtra("SCAN_CAMERA_ID", Integer.valueOf(0));
                    options.addExtra("BEEP_ENABLED", Boolean.TRUE);
                    options.addExtra("BARCODE_IMAGE_ENABLED", Boolean.TRUE);
                    this.activity.scanLauncher.launch(options);
                } else if (Intrinsics.areEqual(scanOptions[which], this.activity.getString(R.string.choose_from_gallery))) {
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    this.activity.galleryLauncher.launch(intent);
                }
                break;
            default: // 1: delete-confirm
                Recipe recipe = (Recipe) this.payload;
                // The lifecycle scope cancels the coroutine if the activity is destroyed.
                Launcher.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, new RecipeActionCoroutine(this.activity, recipe, null, 3), 3);
                break;
        }
    }
}
