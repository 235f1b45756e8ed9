/*
 * Child view that draws the host's steps in image source coordinates, mapped onto the view by the
 * image's current offset and zoom.
 */
package app.widget.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class MaskView extends View {
    public final MarkupImageView host;

    public MaskView(MarkupImageView host, Context context) {
        super(context);
        this.host = host;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        MarkupImageView parent = this.host;
        // Nothing is drawn until the image view reports it is ready.
        if (!parent.getImageView().isReady()) {
            return;
        }
        canvas.save();
        android.graphics.PointF trans = parent.getImageView().sourceToViewCoord(0f, 0f);
        canvas.translate(trans.x, trans.y);
        canvas.scale(parent.getImageView().getScale(), parent.getImageView().getScale());
        // For a rotation of 90 or 270 degrees the clip swaps width and height, while the recording
        // size passed to drawSteps stays unswapped.
        if (((int) parent.getImageRotate()) % 180 == 0) {
            canvas.clipRect(0, 0, parent.getImageView().getSWidth(), parent.getImageView().getSHeight());
        } else {
            canvas.clipRect(0, 0, parent.getImageView().getSHeight(), parent.getImageView().getSWidth());
        }
        parent.drawSteps(canvas, parent.getImageView().getSWidth(), parent.getImageView().getSHeight());
        canvas.restore();
    }
}
