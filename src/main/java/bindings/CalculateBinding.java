/*
 * A hand-written view binding. inflate builds the activity_calculate tree without a parent, and
 * the private constructor looks each view up once by id so the activity can reach them through
 * public fields. A view missing from the layout leaves its field null.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.pep1lo.bakerspercentagecalculator.R;

/** Binding of activity_calculate. */
public final class CalculateBinding {
    public final View root;
    public final TextView recipeName;
    public final TextView notesText;
    public final TextView ovenText;
    public final TextInputEditText totalWeightInput;
    public final LinearLayout weightsContainer;
    public final Button editButton;
    public final Button shareButton;

    private CalculateBinding(View root) {
        this.root = root;
        this.recipeName = root.findViewById(R.id.recipeName);
        this.notesText = root.findViewById(R.id.notesText);
        this.ovenText = root.findViewById(R.id.ovenText);
        this.totalWeightInput = root.findViewById(R.id.totalWeightInput);
        this.weightsContainer = root.findViewById(R.id.weightsContainer);
        this.editButton = root.findViewById(R.id.editButton);
        this.shareButton = root.findViewById(R.id.shareButton);
    }

    public static CalculateBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, inflate returns the layout's own root, which
        // the activity then passes to setContentView.
        return new CalculateBinding(inflater.inflate(R.layout.activity_calculate, null, false));
    }
}
