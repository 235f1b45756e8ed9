/*
 * Doodle step that can be selected and tested for a touch hit.
 */
package app.widget.doodle;

public abstract class SelectableStep implements DoodleStep {
    public boolean selected;

    public abstract boolean hitTest(float x, float y);
}
