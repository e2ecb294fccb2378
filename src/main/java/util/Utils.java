/*
 * findViewById searches root and all its descendants, and returns null when no view has the id.
 */
package util;

import android.view.View;

/** View look-up for the hand-written bindings. */
public final class Utils {
    private Utils() {
    }

    public static View findChildViewById(View root, int id) {
        return root.findViewById(id);
    }
}
