package app.recipe.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pep1lo.bakerspercentagecalculator.Recipe;

/**
 * Inserts (kind 0) or updates (kind 1) a recipe in the recipes table.
 */
public final class RecipeSaveTask extends coroutines.SuspendBlock implements functions.Function2 {

    /**
     * 0 inserts and 1 updates; the two constructors differ only in parameter order, which sets the
     * kind.
     */
    public final int kind;
    public final RecipeStore store;
    public final Recipe recipe;

    public RecipeSaveTask(RecipeStore store, Recipe recipe, continuations.Continuation completion) {
        super(completion);
        this.kind = 0;
        this.store = store;
        this.recipe = recipe;
    }

    public RecipeSaveTask(Recipe recipe, RecipeStore store, continuations.Continuation completion) {
        super(completion);
        this.kind = 1;
        this.recipe = recipe;
        this.store = store;
    }

    @Override
    public continuations.Continuation create(continuations.Continuation completion, Object value) {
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
                jobs.Scope scope = (jobs.Scope) value;
                continuations.Continuation typedCompletion = (continuations.Continuation) completion;
                // Both kinds run a fresh copy of the task rather than this instance.
                return ((RecipeSaveTask) create(typedCompletion, scope)).invokeSuspend(base.Unit.INSTANCE);
            default:
                jobs.Scope scope2 = (jobs.Scope) value;
                continuations.Continuation typedCompletion2 = (continuations.Continuation) completion;
                return ((RecipeSaveTask) create(typedCompletion2, scope2)).invokeSuspend(base.Unit.INSTANCE);
        }
    }

    @Override
    public Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                // The insert leaves last_weight out, unlike the update below.
                ContentValues values = new ContentValues();
                Recipe recipe = this.recipe;
                values.put("name", recipe.getName());
                values.put("unit", recipe.getUnit());
                values.put("notes", recipe.getNotes());
                values.put("oven_temp_time", recipe.getOvenTempTime());
                // All ingredients are stored as a single JSON string in one column.
                String ingredientsJson = this.store.json.toJson(recipe.getIngredients());
                values.put("ingredients", ingredientsJson);
                SQLiteDatabase database = this.store.database;
                long id = database.insert("recipes", null, values);
                Recipe recipe2 = null;
                // insert returns -1 on failure, and null is returned then.
                if (id != -1) {
                    // Reads the inserted row back so the returned recipe carries its new id
                    SQLiteDatabase database2 = this.store.database;
                    Cursor cursor = database2.query(
                            "recipes", this.store.columns, "_id = " + id, null, null, null, null);
                    try {
                        if (cursor.moveToFirst()) {
                            RecipeStore store = this.store;
                            Recipe recipe3 = null;
                            recipe3 = RecipeStore.cursorToRecipe(store, cursor);
                            recipe2 = recipe3;
                        }
                    } catch (Throwable th) {
                        util.Utils.closeFinally(cursor, th);
                        throw th;
                    }
                    cursor.close();
                }
                // Null when the insert failed or the new row could not be read back.
                return recipe2;
            default:
                Recipe recipe4 = this.recipe;
                long recipeId = recipe4.getId();
                ContentValues updateValues = new ContentValues();
                updateValues.put("name", recipe4.getName());
                updateValues.put("unit", recipe4.getUnit());
                double doubleValue = recipe4.getLastTotalWeight();
                updateValues.put("last_weight", new Double(doubleValue));
                updateValues.put("notes", recipe4.getNotes());
                updateValues.put("oven_temp_time", recipe4.getOvenTempTime());
                String ingredientsJson2 = this.store.json.toJson(recipe4.getIngredients());
                updateValues.put("ingredients", ingredientsJson2);
                SQLiteDatabase database3 = this.store.database;
                int updated = database3.update("recipes", updateValues, "_id = " + recipeId, null);
                // The number of rows changed; 0 means no row had this id.
                return new Integer(updated);
        }
    }
}
