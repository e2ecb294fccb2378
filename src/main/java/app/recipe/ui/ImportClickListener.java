/*
 * Handles a dialog button. Kind chooses between opening the system document picker filtered to
 * JSON files and finishing the held activity.
 */
package app.recipe.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.pep1lo.bakerspercentagecalculator.MainActivity;

/**
 * Dialog button listener: kind 0 lets the user pick a JSON document to import, other kinds
 * finish the held activity.
 */
public final class ImportClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public ImportClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // OPEN_DOCUMENT with the openable category yields a URI that can be read as a
                // stream; the chosen URI arrives at MainActivity's importLauncher callback.
                Intent getContentIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                getContentIntent.addCategory("android.intent.category.OPENABLE");
                getContentIntent.setType("application/json");
                ((MainActivity) target).importLauncher.launch(getContentIntent);
                break;
            default:
                ((android.app.Activity) target).finish();
                break;
        }
    }
}
