/*
 * A coroutine body, built as a SuspendLambda, that loads the crop view's image as a bitmap,
 * detects corners on it, writes the result into the view's crop area, then rebuilds the crop path
 * and redraws.
 */
package cropkit;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageSourceBitmap;

import app.scan.CornerDetector;
import app.scan.Quad;
import app.widget.crop.CropImageView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The crop view's auto crop: the corners detected on its image become the crop area (the
 * detector's own fallback is the whole image).
 */
public final class DetectCropTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CropImageView view;

    public DetectCropTask(CropImageView view, Continuation continuation) {
        // Arity 2: the scope and the continuation that invoke passes.
        super(2, continuation);
        this.view = view;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DetectCropTask(this.view, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance through create, so one task object can be started
        // more than once.
        return ((DetectCropTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in on resume is rethrown here.
        ResultKt.throwOnFailure(obj);
        CropImageView v = this.view;
        Bitmap bitmap = ImageSourceBitmap.of(v.imageSource, v.getContext());
        // Without a bitmap the crop area stays as it was.
        if (bitmap == null) {
            return Unit.INSTANCE;
        }
        Quad quad = CornerDetector.detectCorners(bitmap);
        v.cropArea = quad != null ? quad : Quad.defaultQuad(bitmap.getWidth(), bitmap.getHeight());
        // The path is rebuilt from the new area before invalidate, so the next draw shows it.
        v.updateCropPath();
        v.invalidate();
        return Unit.INSTANCE;
    }
}
