/*
 * Declares a drawable doodle step and a NONE constant that equals 0.
 */
package app.widget.doodle;

import android.graphics.Canvas;

@y9.h_2
public interface DoodleStep {
    void draw(Canvas canvas);
    
    int NONE = noneValue();
    
    static int noneValue() {
        return 0;
    }
}
