/*
 * Imports recipes into MainActivity's store, either from a single recipe's JSON text or from a
 * backup document holding a JSON array of recipes; the constructor used picks which one. Both
 * paths insert through activity.dataSource, refresh the list with loadRecipes and confirm with a
 * toast. Any exception is caught and reported.
 */
package app.recipe.ui

import android.net.Uri
import android.widget.Toast

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pep1lo.bakerspercentagecalculator.MainActivity
import com.pep1lo.bakerspercentagecalculator.R
import com.pep1lo.bakerspercentagecalculator.Recipe

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RecipeImportCoroutine(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    private var gson: Gson? = null
    private var text: String? = null
    private var uri: Uri? = null

    /** A coroutine block that restores the backup at [uri]. */
    constructor(activity: MainActivity, uri: Uri, completion: Continuation<*>?) : this(activity) {
        this.uri = uri
    }

    /** A coroutine block that imports the recipe JSON [text] (a scanned QR code). */
    constructor(gson: Gson, text: String, activity: MainActivity, completion: Continuation<*>?) : this(activity) {
        this.gson = gson
        this.text = text
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val uri = uri
        // gson and text are set only by the text constructor, so an instance built through the
        // primary constructor alone fails here.
        if (uri != null) importUri(uri) else importText(gson!!, text!!)
    }

    internal suspend fun importText(gson: Gson, json: String) {
        try {
            val imported = gson.fromJson(json, Recipe::class.java) as Recipe?
            if (imported == null || imported.name.isNullOrEmpty()) throw Exception("Invalid recipe format.")
            // Reached only with a parsed recipe that has a name; a null result or an empty name
            // throws above and ends in the same dialog as a parse error.
            activity.dataSource.insertRecipe(imported)
            activity.loadRecipes()
            Toast.makeText(
                activity,
                R.string.recipe_imported_successfully,
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            // Error dialog: title, message and an OK button without a listener.
            val builder = MaterialAlertDialogBuilder(activity)
            // The same invalid-format message shows for any exception in the try, insert failures
            // included.
            builder.setTitle(R.string.import_failed)
            builder.setMessage(R.string.invalid_recipe_format)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.create().show()
        }
    }

    internal suspend fun importUri(uri: Uri) {
        try {
            val inputStream = activity.contentResolver.openInputStream(uri)
            val reader = BufferedReader(InputStreamReader(inputStream))
            val stringBuilder = StringBuilder()
            var line: String?
            // Closing the reader also closes the stream, when reading fails too.
            reader.use {
                // readLine drops line breaks, so lines are joined directly; JSON allows no raw
                // newline inside strings, so the text still parses.
                while (reader.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            }

            val gson = Gson()
            // The anonymous TypeToken subclass keeps the List<Recipe> element type, so Gson builds
            // Recipe objects rather than maps.
            val type = object : TypeToken<List<Recipe>>() {}.type
            val recipeList = gson.fromJson(stringBuilder.toString(), TypeToken.get(type)) as List<Recipe>

            // Restoring replaces all stored recipes with the backup's.
            val dataSource = activity.dataSource
            // Parsing finishes above before anything is deleted, so an unreadable backup leaves
            // the stored recipes untouched.
            withContext(Dispatchers.IO) { dataSource.deleteAllRecipes() }
            for (recipe in recipeList) {
                activity.dataSource.insertRecipe(recipe)
            }
            activity.loadRecipes()
            Toast.makeText(activity, R.string.restore_successful, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // Any failure to open, parse, clear or insert lands here; inserts done before a
            // failing one stay stored.
            Toast.makeText(activity, R.string.restore_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
