/*
 * Shares one RecipeStore per Robolectric application, inserts recipes by blocking on its
 * suspending insertRecipe, and waits for lifecycle coroutines. settle alternates idling the main
 * looper with short sleeps, so work on other threads can finish and post back.
 */
package com.pep1lo.bakerspercentagecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.recipe.ui.RecipeStore;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: a stored recipe, and running the main looper until the screen's coroutines (and their IO work) have ended. */
final class Screens {
    private Screens() {
    }

    private static Object storeApp;
    private static RecipeStore store;

    /** One store for each test's application, so that a test opens the database once. */
    static RecipeStore store() {
        // Robolectric creates a new application for each test, so this identity check replaces the
        // store whenever the test changes.
        if (storeApp != RuntimeEnvironment.getApplication()) {
            storeApp = RuntimeEnvironment.getApplication();
            store = new RecipeStore(RuntimeEnvironment.getApplication());
        }
        return store;
    }

    /** Stores a recipe of the given name with Flour 100 and Water 60, and returns it with its id. */
    static Recipe storeBread(String name) throws InterruptedException {
        return store(name, new Ingredient("Flour", 100), new Ingredient("Water", 60));
    }

    static Recipe store(String name, Ingredient... ingredients) throws InterruptedException {
        Recipe recipe = new Recipe(0, name, Arrays.asList(ingredients), 0, "grams", "Rest overnight", "230C, 30 min");
        // runBlocking calls the suspend function with its continuation and blocks until the insert
        // returns the stored recipe.
        return (Recipe) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> store().insertRecipe(recipe, c));
    }

    static List<Recipe> stored() {
        return store().getAllRecipes();
    }

    static void settle(LifecycleOwner owner) {
        // The lifecycle scope's Job is the parent of every coroutine the owner launched, so its
        // active children show what is still running.
        Job job = (Job) LifecycleOwnerKt.getLifecycleScope(owner).getCoroutineContext().get(Job.Key);
        // At most 1000 rounds of about 5 ms each, roughly five seconds, before failing with an
        // AssertionError.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            for (Job child : kotlin.sequences.SequencesKt.asIterable(job.getChildren())) {
                busy |= child.isActive();
            }
            if (!busy) {
                return;
            }
            try {
                // The sleep gives worker threads time to finish and post their results to the main
                // looper, which the next round idles.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("coroutines still running");
    }
}
