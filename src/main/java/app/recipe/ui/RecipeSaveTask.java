/*
 * Saves a recipe to the store's SQLite database as a Kotlin suspend lambda that finishes without
 * suspending. The order of the constructor arguments fixes kind, and create copies the task with
 * the same kind for each new continuation. Kind 0 inserts a row and reads it back to return the
 * stored Recipe, or null if the insert fails. Kind 1 updates the row with the recipe's id and
 * returns how many rows changed. Ingredients are stored as a JSON string made by the store's json
 * serializer.
 */
package app.recipe.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pep1lo.bakerspercentagecalculator.Recipe;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Inserts (kind 0) or updates (kind 1) a recipe in the recipes table.
 */
public final class RecipeSaveTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int kind;
    public final RecipeStore store;
    public final Recipe recipe;

    /**
     * Insert variant: store first, then recipe.
     */
    public RecipeSaveTask(RecipeStore store, Recipe recipe, Continuation completion) {
        super(2, completion);
        this.kind = 0;
        this.store = store;
        this.recipe = recipe;
    }

    /**
     * Update variant: recipe first, then store; only the parameter order tells it apart from the
     * insert constructor.
     */
    public RecipeSaveTask(Recipe recipe, RecipeStore store, Continuation completion) {
        super(2, completion);
        this.kind = 1;
        this.recipe = recipe;
        this.store = store;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        switch (this.kind) {
            case 0:
                return new RecipeSaveTask(this.store, this.recipe, completion);
            default:
                return new RecipeSaveTask(this.recipe, this.store, completion);
        }
    }

    @Override
    public Object invoke(Object value, Object completion) {
        switch (this.kind) {
            case 0:
                CoroutineScope scope = (CoroutineScope) value;
                Continuation typedCompletion = (Continuation) completion;
                // Both branches work the same way: build a fresh copy bound to the completion and
                // run its body at once.
                return ((RecipeSaveTask) create(scope, typedCompletion)).invokeSuspend(Unit.INSTANCE);
            default:
                CoroutineScope scope2 = (CoroutineScope) value;
                Continuation typedCompletion2 = (Continuation) completion;
                return ((RecipeSaveTask) create(scope2, typedCompletion2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                ContentValues values = new ContentValues();
                Recipe recipe = this.recipe;
                // The insert writes neither last_weight nor _id, so those columns take whatever
                // the table supplies.
                values.put("name", recipe.getName());
                values.put("unit", recipe.getUnit());
                values.put("notes", recipe.getNotes());
                values.put("oven_temp_time", recipe.getOvenTempTime());
                String ingredientsJson = this.store.json.toJson(recipe.getIngredients());
                values.put("ingredients", ingredientsJson);
                SQLiteDatabase database = this.store.database;
                long id = database.insert("recipes", null, values);
                Recipe inserted = null;
                // insert returns -1 on failure; then no query runs and null is returned.
                if (id != -1) {
                    // Reads the inserted row back so the returned recipe carries its new id
                    SQLiteDatabase database2 = this.store.database;
                    Cursor cursor = database2.query(
                            "recipes", this.store.columns, "_id = " + id, null, null, null, null);
                    try {
                        if (cursor.moveToFirst()) {
                            RecipeStore store = this.store;
                            Recipe stored = null;
                            stored = RecipeStore.cursorToRecipe(store, cursor);
                            inserted = stored;
                        }
                    } catch (Throwable th) {
                        // On an exception the cursor is closed, any close error is added to th as
                        // suppressed, and th is rethrown; on success the cursor is closed below.
                        CloseableKt.closeFinally(cursor, th);
                        throw th;
                    }
                    cursor.close();
                }
                return inserted;
            default:
                Recipe changed = this.recipe;
                long recipeId = changed.getId();
                ContentValues updateValues = new ContentValues();
                updateValues.put("name", changed.getName());
                updateValues.put("unit", changed.getUnit());
                double lastWeight = changed.getLastTotalWeight();
                // Update also writes last_weight, which the insert branch leaves out.
                updateValues.put("last_weight", new Double(lastWeight));
                updateValues.put("notes", changed.getNotes());
                updateValues.put("oven_temp_time", changed.getOvenTempTime());
                String ingredientsJson2 = this.store.json.toJson(changed.getIngredients());
                updateValues.put("ingredients", ingredientsJson2);
                SQLiteDatabase database3 = this.store.database;
                // Matches on the recipe's id; an id with no row updates nothing, and 0 is
                // returned.
                int updated = database3.update("recipes", updateValues, "_id = " + recipeId, null);
                // Boxed because invokeSuspend returns Object.
                return new Integer(updated);
        }
    }
}
