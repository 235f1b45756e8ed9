/*
 * Holds renderPages' saved locals, such as the page iterator, bitmap, size and watermark layout,
 * across suspensions, and re-enters renderPages with itself on resume.
 */
package app.ui.scan2;

import android.graphics.Bitmap;
import android.util.SizeF;

import app.ui.scan.ScanViewModel;

import continuations.Continuation;
import coroutines.ContinuationImpl;
import app.drawing.WatermarkLayoutDrawable;

import java.util.Iterator;

// Suspended state of ScanViewModel.renderPages.
public final class ScanViewModelContinuation extends ContinuationImpl {
    public Bitmap bitmap;
    public Iterator iterator;
    public WatermarkLayoutDrawable layout;
    public int label;
    public final ScanViewModel model;
    public Object other;
    public Object result;
    public SizeF size;
    /**
     * Starts at 0 for a fresh continuation.
     */
    public int index = 0;
    public ScanViewModel viewModel;
    public Object value;

    public ScanViewModelContinuation(ScanViewModel model, Continuation continuation) {
        super(continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The first two arguments are passed as null and 0, not taken from this object's fields.
        return this.model.renderPages(null, 0, this);
    }
}
