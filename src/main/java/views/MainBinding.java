/*
 * A hand-written binding for the list screen. inflate builds activity_main without a parent and
 * looks up the list, the empty-list text and the add button by id.
 */
package views;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.pep1lo.bakerspercentagecalculator.R;

/** Binding of activity_main. */
public final class MainBinding {
    public final FrameLayout root;
    public final RecyclerView recyclerViewRecipes;
    public final TextView textViewEmpty;
    public final ExtendedFloatingActionButton fabAddRecipe;

    private MainBinding(FrameLayout root) {
        this.root = root;
        this.recyclerViewRecipes = root.findViewById(R.id.recyclerViewRecipes);
        this.textViewEmpty = root.findViewById(R.id.textViewEmpty);
        this.fabAddRecipe = root.findViewById(R.id.fabAddRecipe);
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root to be a FrameLayout; any other root type throws
        // ClassCastException here.
        return new MainBinding((FrameLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
