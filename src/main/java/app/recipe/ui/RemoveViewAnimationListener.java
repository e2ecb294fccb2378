/*
 * Finishes removing an ingredient row from the add/edit screen once its fade-out animation ends;
 * the start and repeat callbacks only check their argument.
 */
package app.recipe.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.pep1lo.bakerspercentagecalculator.AddEditRecipeActivity;

import kotlin.jvm.internal.Intrinsics;
import views.AddEditRecipeBinding;

public final class RemoveViewAnimationListener implements Animation.AnimationListener {
    public final AddEditRecipeActivity activity;
    public final View ingredientRow;

    public RemoveViewAnimationListener(AddEditRecipeActivity activity, View ingredientRow) {
        this.activity = activity;
        this.ingredientRow = ingredientRow;
    }

    /**
     * Takes the row out of the ingredients container, which changes the row count that the save
     * button and the remove check read.
     */
    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // The binding is read when the animation ends, not when the listener is made, and must be
        // set by then or this throws.
        AddEditRecipeBinding addEditRecipeBinding = this.activity.binding;
        if (addEditRecipeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            addEditRecipeBinding = null;
        }
        ((LinearLayout) addEditRecipeBinding.ingredientsContainer).removeView(this.ingredientRow);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
