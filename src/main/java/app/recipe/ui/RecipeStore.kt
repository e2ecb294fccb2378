/*
 * Wraps one SQLite table of recipes. Reads run on the calling thread and map each row through
 * cursorToRecipe, while inserts and updates go to RecipeSaveTask on the IO dispatcher. The columns
 * array fixes the cursor indexes that cursorToRecipe reads, so the two must change together.
 */
package app.recipe.ui

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pep1lo.bakerspercentagecalculator.Ingredient
import com.pep1lo.bakerspercentagecalculator.Recipe

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The recipes table; ingredients are kept as one JSON string per recipe. */
class RecipeStore(context: Context) {
    @JvmField val json = Gson()
    /**
     * The writable database is opened while the store is being constructed, on the constructing
     * thread. Opening it runs whatever create or upgrade the helper does for schema version 5.
     */
    @JvmField val database: SQLiteDatabase = RecipeDatabaseHelper(context, "recipes.db", null, 5).writableDatabase
    @JvmField val columns = arrayOf("_id", "name", "last_weight", "ingredients", "unit", "notes", "oven_temp_time")

    /**
     * Insert and update share the task class. The order of its first two arguments picks the
     * constructor, and the cast fixes the result: the inserted Recipe or null here, and an Int row
     * count for updateRecipe.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun insertRecipe(recipe: Recipe): Recipe? =
        withContext(Dispatchers.IO, RecipeSaveTask(this, recipe, null) as suspend CoroutineScope.() -> Recipe?)

    @Suppress("UNCHECKED_CAST")
    suspend fun updateRecipe(recipe: Recipe): Int =
        withContext(Dispatchers.IO, RecipeSaveTask(recipe, this, null) as suspend CoroutineScope.() -> Int)

    /**
     * The id is bound as a string argument. An id with no row gives null, and use closes the
     * cursor either way.
     */
    fun getRecipe(id: Long): Recipe? =
        database.query("recipes", columns, "_id = ?", arrayOf(id.toString()), null, null, null)
            .use { if (it.moveToFirst()) cursorToRecipe(this, it) else null }

    /**
     * Rows come back ordered by _id ascending, and an empty table gives an empty list.
     */
    fun getAllRecipes(): List<Recipe> =
        database.query("recipes", columns, null, null, null, null, "_id").use { cursor ->
            val recipes = ArrayList<Recipe>()
            while (cursor.moveToNext()) recipes.add(cursorToRecipe(this, cursor))
            recipes
        }

    /**
     * Returns how many rows were removed, which is 0 when the id is absent. Without a where
     * clause, deleteAllRecipes below removes every row and returns how many there were.
     */
    fun deleteRecipe(id: Long): Int = database.delete("recipes", "_id = ?", arrayOf(id.toString()))

    fun deleteAllRecipes(): Int = database.delete("recipes", null, null)

    companion object {
        /** Reads a row queried with [columns]; a row without ingredients (an upgraded one) gets none. */
        @JvmStatic
        fun cursorToRecipe(store: RecipeStore, cursor: Cursor): Recipe {
            val ingredients = cursor.getString(3)?.let {
                // The TypeToken keeps the element type List<Ingredient> at runtime, so Gson builds
                // Ingredient objects instead of generic maps.
                store.json.fromJson<List<Ingredient>>(it, object : TypeToken<List<Ingredient>>() {}.type)
            }
            // The indexes follow columns: 0 _id, 1 name, 2 last_weight, 3 ingredients, 4 unit, 5
            // notes, 6 oven_temp_time. Null notes or oven text become empty strings.
            return Recipe(
                cursor.getLong(0), cursor.getString(1), ingredients ?: emptyList(), cursor.getDouble(2),
                cursor.getString(4), cursor.getString(5) ?: "", cursor.getString(6) ?: "",
            )
        }
    }
}
