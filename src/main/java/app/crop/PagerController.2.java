// Holding file (not built): PagerController.applyOffset's lines that store the pending action for
// the page's crop view. ShadowDrawLambda(offset, kind) is read as the merged lambda whose rotate
// form app.ui.doc2.ShadowDrawLambda.applyRadius holds (kind 2: view.rotateImage(offset, true));
// PendingActionContinuation runs it on the app.widget.crop.CropImageView, which does not build yet.
// They go back at the end of applyOffset.
package app.crop;

        ShadowDrawLambda shadowDrawLambda = new ShadowDrawLambda(offset, 2);
        state.offsetValue.setValue(shadowDrawLambda);
