/*
 * Resolves the launcher class by name from the package manager's launch intent, so the run follows
 * the manifest rather than a fixed activity class.
 */
package com.pep1lo.bakerspercentagecalculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test of the default run): starts the manifest's launcher activity from
 * its MAIN/LAUNCHER intent under Robolectric and writes a screenshot of its window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage reads the MAIN/LAUNCHER entry from the manifest Robolectric
        // loaded, and the unchecked cast takes its component to be an Activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Settling first lets the screen finish loading, so the screenshot shows the loaded state;
        // the cast fails if the launcher is not an AppCompatActivity.
        Screens.settle((AppCompatActivity) activity);
        View window = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size from setup, and native graphics mode
        // makes draw produce real pixels.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The path is relative to the working directory, so the file lands in target only when run
        // from the project root.
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
