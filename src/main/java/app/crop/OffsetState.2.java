// Holding file (not built): OffsetState's lines that store the pending rotate action for the page's
// crop view (see PagerController.2.java); they need app.widget.crop.CropImageView.
package app.crop;

// ---- the constructor's first mutableStateOf argument (in place of null)
                new ShadowDrawLambda(initialOffset, 3),

// ---- setOffset, after offsetFloat.setFloatValue(offset)
        ShadowDrawLambda shadowDrawLambda = new ShadowDrawLambda(offset, 4);
        this.offsetValue.setValue(shadowDrawLambda);
