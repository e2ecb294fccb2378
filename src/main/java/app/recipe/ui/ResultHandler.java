/*
 * Handles MainActivity's activity results, and kind picks the branch. Kind 0 reloads the list when
 * the add/edit screen returns OK, and 1 and 2 pass a returned document URI to a backup or an
 * import coroutine. Kind 3 imports the text of a camera QR scan, and any other kind decodes a QR
 * code from a picked gallery image and imports its text. obj must be the result type of the
 * launcher this handler is registered with: a ScanIntentResult for kind 3 and an ActivityResult
 * otherwise.
 */
package app.recipe.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.pep1lo.bakerspercentagecalculator.MainActivity;
import com.pep1lo.bakerspercentagecalculator.R;

import coroutinesupport.Launcher;

/**
 * Result callbacks for the activities launched from {@link MainActivity}; {@code kind} selects
 * which result is handled.
 */
public final class ResultHandler implements ActivityResultCallback {
    public final int kind;
    public final MainActivity activity;

    public ResultHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0: {
                ActivityResult result = (ActivityResult) obj;
                // A cancelled or failed result leaves the list as it is.
                if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                    this.activity.loadRecipes();
                }
                break;
            }
            case 1: {
                ActivityResult result = (ActivityResult) obj;
                if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // A result that is not OK, has no intent or has no URI skips the
                            // backup silently.
                            Launcher.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, new RecipeBackupCoroutine(this.activity, uri, null), 3);
                        }
                    }
                }
                break;
            }
            case 2: {
                ActivityResult result = (ActivityResult) obj;
                if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // Uses the same guard chain as the backup branch, but starts an import
                            // from the document URI.
                            Launcher.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, new RecipeImportCoroutine(this.activity, uri, null), 3);
                        }
                    }
                }
                break;
            }
            case 3: { // QR scan result
                ScanIntentResult scanResult = (ScanIntentResult) obj;
                // Scan results carry no result code; null contents means the scan was cancelled.
                String contents = scanResult.getContents();
                if (contents != null) {
                    String resultValue = contents;
                    Gson parser = new Gson();
                    // This import constructor takes the raw text and a Gson parser instead of a
                    // URI.
                    Launcher.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, new RecipeImportCoroutine(parser, resultValue, this.activity, null), 3);
                }
                break;
            }
            default: { // QR gallery result
                ActivityResult result = (ActivityResult) obj;
                if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            try {
                                android.graphics.Bitmap bitmap;
                                // try-with-resources closes the stream even if decoding throws;
                                // decodeStream returns null for data it cannot decode as an image.
                                try (java.io.InputStream stream = this.activity.getContentResolver().openInputStream(uri)) {
                                    bitmap = android.graphics.BitmapFactory.decodeStream(stream);
                                }
                                if (bitmap != null) {
                                    int width = bitmap.getWidth();
                                    int height = bitmap.getHeight();
                                    // One ARGB int per pixel; for example, 1000×800 gives 800000
                                    // ints.
                                    int[] pixels = new int[width * height];
                                    // A stride equal to the width packs the rows back to back, the
                                    // layout RGBLuminanceSource reads.
                                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                                    RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                                    BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                                    MultiFormatReader reader = new MultiFormatReader();
                                    // MultiFormatReader tries every format it supports and throws
                                    // NotFoundException when it finds no code; the catch below
                                    // turns that into the same toast as an unreadable image.
                                    String contents = reader.decode(binaryBitmap).getText();
                                    Gson parser = new Gson();
                                    Launcher.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, new RecipeImportCoroutine(parser, contents, this.activity, null), 3);
                                } else {
                                    // 0 is Toast.LENGTH_SHORT.
                                    Toast.makeText(this.activity, R.string.qr_code_not_found, 0).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(this.activity, R.string.qr_code_not_found, 0).show();
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
