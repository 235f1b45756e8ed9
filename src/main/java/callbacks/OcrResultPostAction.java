/*
 * Runs one of two deferred OCR screen actions chosen by kind: highlighting the span at the edit
 * text's cursor, or starting an AdHelper on the image view's tile view.
 */
package callbacks;

import android.widget.EditText;

import app.ui.scan.ocr.OcrResultFragment;
import app.widget.OcrImageView;

import app.image.AdHelper;
import app.image.TileImageView;
import app.util3.Intrinsics;

public final class OcrResultPostAction implements Runnable {
    public final int kind;
    public final OcrResultFragment fragment;

    public OcrResultPostAction(int i, OcrResultFragment ocrResultFragment) {
        this.kind = i;
        this.fragment = ocrResultFragment;
    }

    @Override
    public final void run() {
        int i = this.kind;
        OcrResultFragment ocrResultFragment = this.fragment;
        switch (i) {
            case 0:
                EditText editText = ocrResultFragment.getBinding16().editText;
                Intrinsics.w(editText, "editText");
                OcrResultFragment.highlightSpanAtCursor(ocrResultFragment, editText);
                break;
            default:
                OcrImageView ocrImageView = ocrResultFragment.getBinding16().ocrImageView;
                float f = ocrImageView.zoomScale;
                TileImageView tileImageView = ocrImageView.imageView;
                // Nothing happens before the tile view is ready. A zoomScale of 0 or less means
                // the current scale is used, so 0 with a current scale of 1.8 passes 1.8 along
                // with the current centre.
                if (tileImageView.ready) {
                    new AdHelper(tileImageView, f <= 0.0f ? tileImageView.getScale() : f, tileImageView.getCenter(), 4).start();
                }
                break;
        }
    }
}
