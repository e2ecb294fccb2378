package app.recipe.ui

import android.net.Uri
import android.widget.Toast

import com.pep1lo.bakerspercentagecalculator.MainActivity
import com.pep1lo.bakerspercentagecalculator.R
import com.pep1lo.bakerspercentagecalculator.Recipe

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RecipeImportCoroutine(
    private val activity: MainActivity,
) {
    /**
     * A null result, or a recipe with a null or empty name, is treated as invalid.
     */
    internal suspend fun importText(gson: q2.l_2, json: String) {
        try {
            val imported = gson.b(json) as Recipe?
            if (imported == null || imported.name.isNullOrEmpty()) throw Exception("Invalid recipe format.")
            activity.dataSource.insertRecipe(imported)
            activity.loadRecipes()
            Toast.makeText(
                activity,
                R.string.recipe_imported_successfully,
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            // Error dialog: title, message and an OK button without a listener.
            val builder = x1.b_2(activity)
            // Any exception, including a parse error, shows this same dialog with the
            // invalid-format message.
            val params = builder.b as f.b_2
            builder.b(R.string.import_failed)
            params.f = params.a.getText(R.string.invalid_recipe_format)
            params.g = params.a.getText(android.R.string.ok)
            params.h = null
            builder.a().show()
        }
    }

    internal suspend fun importUri(uri: Uri) {
        try {
            val inputStream = activity.contentResolver.openInputStream(uri)
            val reader = BufferedReader(InputStreamReader(inputStream))
            val stringBuilder = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
            inputStream?.close()

            val gson = q2.l_2()
            // The anonymous subclass keeps List<Recipe> as its generic supertype, because the type
            // argument is erased at runtime.
            val type = object : x2.a_2<List<Recipe>>() {}.b
            val recipeList = gson.c(stringBuilder.toString(), x2.a_2<List<Recipe>>(type)) as List<Recipe>

            // Restoring replaces all stored recipes with the backup's.
            val dataSource = activity.dataSource
            // Parsing runs first, so a file that fails to parse deletes nothing.
            withContext(Dispatchers.IO) { dataSource.deleteAllRecipes() }
            for (recipe in recipeList) {
                activity.dataSource.insertRecipe(recipe)
            }
            activity.loadRecipes()
            Toast.makeText(activity, R.string.restore_successful, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // Every failure, from opening the file to inserting, shows this one message.
            Toast.makeText(activity, R.string.restore_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
