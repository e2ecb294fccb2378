/*
 * Runs as a coroutine body. On the IO dispatcher it serializes every stored recipe with Gson and
 * writes the JSON to the document at uri, then reports the outcome in a short toast.
 */
package app.recipe.ui

import android.net.Uri
import android.widget.Toast

import com.google.gson.Gson
import com.pep1lo.bakerspercentagecalculator.MainActivity
import com.pep1lo.bakerspercentagecalculator.R

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The backup: writes every stored recipe as a JSON list to the picked document, which restore reads back. */
internal class RecipeBackupCoroutine(private val activity: MainActivity, private val uri: Uri, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dataSource = activity.dataSource
        val resolver = activity.contentResolver
        val message = try {
            withContext(Dispatchers.IO) {
                val json = Gson().toJson(dataSource.getAllRecipes())
                // The use block closes the stream even if write throws. A null stream fails the !!
                // check and, like any other exception in this block, ends in the failure message.
                resolver.openOutputStream(uri)!!.use { it.write(json.toByteArray()) }
            }
            R.string.backup_successful
        } catch (e: Exception) {
            R.string.backup_failed
        }
        // Runs after withContext has returned, so the toast is shown from the scope's own context
        // and not from the IO thread.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
