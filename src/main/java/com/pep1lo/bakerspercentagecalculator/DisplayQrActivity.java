/*
 * Encodes the string extra "RECIPE_JSON" as an 800 by 800 pixel QR bitmap with ZXing and shows it.
 * The share button goes to ActionClickListener kind 0.
 */
package com.pep1lo.bakerspercentagecalculator;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.Collections;

import app.recipe.ui.ActionClickListener;
import views.DisplayQrBinding;

/** Shows the QR code of the recipe JSON under "RECIPE_JSON", with a button to share the image. */
public class DisplayQrActivity extends AppCompatActivity {
    public DisplayQrBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DisplayQrBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        try {
            // The UTF-8 character set hint makes any non-ASCII text in a recipe be encoded as
            // UTF-8 bytes.
            binding.qrImage.setImageBitmap(new BarcodeEncoder().encodeBitmap(getIntent().getStringExtra("RECIPE_JSON"),
                    BarcodeFormat.QR_CODE, 800, 800, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8")));
        } catch (WriterException e) {
            // If encoding fails, for example because the text is too long for a QR code, the image
            // stays empty and the exception text is shown.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
        binding.shareButton.setOnClickListener(new ActionClickListener(0, this));
    }
}
