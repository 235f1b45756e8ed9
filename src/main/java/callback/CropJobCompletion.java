package callback;

import app.widget.crop.CropImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Completion handler of a crop view's job (kind 28: the corner detection): the view drops its
 * reference to the finished job.
 */
public final class CropJobCompletion implements Function1<Throwable, Unit> {
    public final CropImageView view;
    public final int kind;

    public CropJobCompletion(CropImageView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Throwable cause) {
        this.view.cropJob = null;
        return Unit.INSTANCE;
    }
}
