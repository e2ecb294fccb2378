/*
 * Carries out recipe save, load and delete steps for three activities, with the integer kind
 * choosing one extension function. Each function reads the activity's dataSource and runs
 * updateRecipe, getRecipe, deleteRecipe or getAllRecipes inside withContext(Dispatchers.IO). Views
 * are touched, or the activity finished, only after that call returns, back on the caller's
 * context. All state comes from the activity argument, not from the receiver.
 */
package app.recipe.ui

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pep1lo.bakerspercentagecalculator.AddEditRecipeActivity
import com.pep1lo.bakerspercentagecalculator.CalculateActivity
import com.pep1lo.bakerspercentagecalculator.MainActivity
import com.pep1lo.bakerspercentagecalculator.Recipe

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A coroutine block that runs one suspend function of this file on [activity]: kind 0 saves an
 * added or edited recipe, 1 reloads the calculator, 2 saves the calculator's total, 3 deletes a
 * recipe and any other kind reloads the main list. It is also the receiver of those functions.
 */
internal class RecipeActionCoroutine(
    private val activity: Activity,
    private val recipe: Recipe?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * With recipe left null, use this only for kinds that reach loadCalculate or loadMain, since
     * kinds 0, 2 and 3 apply !! to recipe.
     */
    constructor(activity: Activity, completion: Continuation<*>?, kind: Int) : this(activity, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        // The activity is cast to the type that the kind expects, so pairing a kind with a
        // different activity throws ClassCastException.
        when (kind) {
            0 -> saveAddEdit(activity as AddEditRecipeActivity, recipe!!)
            1 -> loadCalculate(activity as CalculateActivity)
            2 -> updateCalculate(activity as CalculateActivity, recipe!!)
            3 -> deleteMain(activity as MainActivity, recipe!!)
            else -> loadMain(activity as MainActivity)
        }
    }
}

internal suspend fun RecipeActionCoroutine.saveAddEdit(activity: AddEditRecipeActivity, recipe: Recipe) {
    // An existing recipe's id is copied onto the passed recipe so that updateRecipe rewrites that
    // row; without an existing recipe, a new row is inserted.
    val existingId = activity.existingRecipe?.id
    if (existingId != null) {
        recipe.id = existingId
        val dataSource = activity.dataSource
        withContext(Dispatchers.IO) { dataSource.updateRecipe(recipe) }
    } else {
        activity.dataSource.insertRecipe(recipe)
    }
    // The result is set before finish so that the launching activity receives RESULT_OK.
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
}

internal suspend fun RecipeActionCoroutine.loadCalculate(activity: CalculateActivity) {
    // Does nothing when no recipe is loaded, and also below, when the stored row is no longer
    // found.
    val recipe = activity.recipe ?: return
    val dataSource = activity.dataSource
    val reloaded = withContext(Dispatchers.IO) { dataSource.getRecipe(recipe.id) }
    if (reloaded != null) {
        activity.recipe = reloaded
        activity.binding.recipeName.setText(reloaded.name)
        activity.showRecipeDetails()
        activity.updateCalculations()
        // A total of 0 or less means none was saved; for example, a stored 1500 reapplies
        // calculateForTotalWeight(1500) after the plain update.
        if (reloaded.lastTotalWeight > 0) {
            activity.calculateForTotalWeight(reloaded.lastTotalWeight)
        }
    }
}

internal suspend fun RecipeActionCoroutine.updateCalculate(activity: CalculateActivity, recipe: Recipe) {
    val dataSource = activity.dataSource
    withContext(Dispatchers.IO) { dataSource.updateRecipe(recipe) }
}

internal suspend fun RecipeActionCoroutine.deleteMain(activity: MainActivity, recipe: Recipe) {
    val dataSource = activity.dataSource
    withContext(Dispatchers.IO) { dataSource.deleteRecipe(recipe.id) }
    // Runs after the IO delete has returned, so the reloaded list no longer holds the recipe.
    activity.loadRecipes()
}

internal suspend fun RecipeActionCoroutine.loadMain(activity: MainActivity) {
    val dataSource = activity.dataSource
    activity.recipes = withContext(Dispatchers.IO) { dataSource.getAllRecipes() }
    val adapter = activity.adapter
    // The adapter shares the activity's list, and notifyDataSetChanged redraws every row.
    adapter.recipes = activity.recipes
    adapter.notifyDataSetChanged()
    // Show the list when there are recipes, otherwise the empty message.
    (activity.binding.recyclerViewRecipes as RecyclerView).visibility = if (activity.recipes.isEmpty()) View.GONE else View.VISIBLE
    (activity.binding.textViewEmpty as TextView).visibility = if (activity.recipes.isEmpty()) View.VISIBLE else View.GONE
}
