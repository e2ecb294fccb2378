/*
 * Declares a Fragment subclass that adds no behavior of its own.
 */
package app.recipe.ui;

public final class RecipeFragmentBase extends androidx.fragment.app.Fragment {

}
