package views;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.pep1lo.bakerspercentagecalculator.R;

/** Binding of activity_main: a the root, b the recipe list, c the empty-list message, d the add button. */
public final class MainBinding {
    public final FrameLayout a;
    public final RecyclerView b;
    public final TextView c;
    public final ExtendedFloatingActionButton d;

    private MainBinding(FrameLayout root) {
        this.a = root;
        this.b = root.findViewById(R.id.recyclerViewRecipes);
        this.c = root.findViewById(R.id.textViewEmpty);
        this.d = root.findViewById(R.id.fabAddRecipe);
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        return new MainBinding((FrameLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
