package cropkit;

import app.widget.crop.CropImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A rotation asked for before the crop view's layout; it runs once the image is ready. */
public final class PendingRotation implements Function0<Unit> {
    public final CropImageView view;
    public final float rotation;
    public final boolean animated;

    public PendingRotation(CropImageView view, float rotation, boolean animated) {
        this.view = view;
        this.rotation = rotation;
        this.animated = animated;
    }

    @Override
    public Unit invoke() {
        this.view.rotateTo(this.rotation, this.animated);
        return Unit.INSTANCE;
    }
}
