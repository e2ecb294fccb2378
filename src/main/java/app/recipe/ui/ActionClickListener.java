/*
 * Routes a click to one action chosen by the integer kind given at construction, and casts the
 * held target to the type that action needs. Kind 0 saves and shares the QR image of a
 * DisplayQrActivity, 1 opens the add/edit screen through MainActivity's launcher, 3 clears a
 * TextInputLayout's text, 4 forwards to an ActionController, and every other value toggles
 * password masking on a TextInputLayout. Each branch casts without checking, so the target's type
 * must match the kind or the click throws ClassCastException.
 */
package app.recipe.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.pep1lo.bakerspercentagecalculator.AddEditRecipeActivity;
import com.pep1lo.bakerspercentagecalculator.DisplayQrActivity;
import com.pep1lo.bakerspercentagecalculator.MainActivity;

import fields.ActionController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Click listener shared by several screens; {@code kind} selects the action and {@code target}
 * is the object it acts on.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value without its own case, 2 included, reaches the
     * password toggle.
     */
    public final int kind;
    /**
     * Object the action works on; its runtime type must be the one the branch for kind casts it
     * to.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // Writes the shown QR code to the cache and shares it through the file provider
                Drawable shareDrawable = ((ImageView) ((DisplayQrActivity) target).binding.qrImage).getDrawable();
                // Stays null unless the image view shows a BitmapDrawable; in that case nothing is
                // written or shared.
                BitmapDrawable bitmapDrawable = null;
                if (shareDrawable instanceof BitmapDrawable) {
                    bitmapDrawable = (BitmapDrawable) shareDrawable;
                }

                if (bitmapDrawable != null) {
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    try {
                        File cachePath = new File(((DisplayQrActivity) target).getCacheDir(), "images");
                        // Creates the images folder under the cache if it is absent; the result is
                        // ignored, and a failure shows up as an IOException when the stream below
                        // opens.
                        cachePath.mkdirs();
                        // Every share writes over the same qr_code.png, so only the latest code is
                        // kept on disk.
                        FileOutputStream stream = new FileOutputStream(cachePath + "/qr_code.png");
                        // PNG is lossless, so the quality value 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.close();

                        // Rebuilds the path of the file just written; getUriForFile needs a
                        // FileProvider declared with the package name plus ".provider" as its
                        // authority, covering this cache folder.
                        File imagePath = new File(((DisplayQrActivity) target).getCacheDir(), "images");
                        File newFile = new File(imagePath, "qr_code.png");
                        Uri contentUri = FileProvider.getUriForFile(((DisplayQrActivity) target),
                                ((DisplayQrActivity) target).getApplicationContext().getPackageName() + ".provider", newFile);

                        if (contentUri != null) {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            // Lets the receiving app read the content URI without any file access
                            // of its own.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.setDataAndType(contentUri, ((DisplayQrActivity) target).getContentResolver().getType(contentUri));
                            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            ((DisplayQrActivity) target).startActivity(Intent.createChooser(shareIntent, "Share QR Code via"));
                        }
                    } catch (IOException e) {
                        // Write or compression failures are only logged, and the user sees no
                        // chooser.
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                // The add/edit screen's result goes to the activity's addEditLauncher callback,
                // not to this listener.
                Intent createIntent = new Intent((MainActivity) target, AddEditRecipeActivity.class);
                ((MainActivity) target).addEditLauncher.launch(createIntent);
                break;
            case 3:
                TextInputLayout inputCtrl = (TextInputLayout) target;
                EditText inputText = inputCtrl.getEditText();
                if (inputText != null) {
                    Editable text = inputText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Refreshes the end icon so its drawable state matches the field, which is now
                    // empty.
                    inputCtrl.refreshEndIconDrawableState();
                }
                break;
            case 4:
                ((ActionController) target).handleClick();
                break;
            default:
                // Toggles password visibility and keeps the cursor where it was
                TextInputLayout pwCtrl = (TextInputLayout) target;
                EditText pwText = pwCtrl.getEditText();
                if (pwText != null) {
                    // Saved before the transformation method is swapped, because the swap can move
                    // the cursor; a negative value means there is no selection, and it is not
                    // restored.
                    int selection = pwText.getSelectionEnd();
                    // Masked text is shown by removing the method; otherwise (null or another
                    // method) the shared password masking instance is applied.
                    if (pwText != null && pwText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        pwText.setTransformationMethod(null);
                    } else {
                        pwText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selection >= 0) {
                        pwText.setSelection(selection);
                    }
                    pwCtrl.refreshEndIconDrawableState();
                }
                break;
        }
    }
}
