/*
 * A single callback with no arguments; each implementation decides what the click does.
 */
package fields;

/** An action that a caller hands to ActionClickListener kind 4. */
public interface ActionController {
    void handleClick();
}
