/*
 * Callback that receives the new keyboard height.
 */
package app.system;

public interface KeyboardHeightListener
{
    void onHeightChanged(final int height);
}
