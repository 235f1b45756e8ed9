/*
 * Builds the scan page's constraint set by creating references from string ids and attaching a
 * constraint block to each. The ids must equal the layout ids of the composables they place; a
 * reference with no matching composable has nothing to lay out. The camera preview reference
 * cameraX anchors most overlays, topAction anchors the top menu and both scrims, and btnCapture
 * anchors the bottom controls. The set is resolved as a whole at layout, so a reference can serve
 * as an anchor before its own constrain call.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstraintSetScope

internal class MainLayoutConstraintSet(private val viewModel: ScanPageState) : (ConstraintSetScope) -> Unit{
    override fun invoke(p1: ConstraintSetScope) {
        // Destructuring gives at most sixteen references per createRefsFor call, so the ids are
        // split over two calls.
        val (topAction, topActionMenu, fakeToast, distCenter, cameraX, edgeDetect, edgeDetectTips, measureStateTips, measureOperationTips, guides, pageToggle, tabs, fakeActiveTab, bottomLeftActions, btnCapture, btnGallery) = p1.createRefsFor("topAction","topActionMenu","fakeToast","distCenter","cameraX","edgeDetect","edgeDetectTips","measureStateTips","measureOperationTips","guides","pageToggle","tabs","fakeActiveTab","bottomLeftActions","btnCapture","btnGallery")
        val (modifyHeight, imageThumbs, certDialog, certOutline, certBack, countTips, countDialog, distHeight, distCourse, hdTipsDialog, paperErase) = p1.createRefsFor("modifyHeight","imageThumbs","certDialog","certOutline","certBack","countTips","countDialog","distHeight","distCourse","hdTipsDialog","paperErase")
        val scrim1 = p1.createRefFor("scrim1")
        val scrim2 = p1.createRefFor("scrim2")
        p1.constrain(ref=cameraX, constrainBlock=BottomAnchorConstraint2(topAction))
        p1.constrain(ref=edgeDetect, constrainBlock=FillParentConstraints2(cameraX))
        p1.constrain(ref=edgeDetectTips, constrainBlock=TopAnchorConstraint(cameraX))
        p1.constrain(ref=measureStateTips, constrainBlock=BottomCenterConstraint2(cameraX))
        p1.constrain(ref=measureOperationTips, constrainBlock=ConstrainTopToReference(cameraX))
        p1.constrain(ref=guides, constrainBlock=FillReferenceConstraints(cameraX))
        p1.constrain(ref=fakeToast, constrainBlock=AlignToReferenceBounds(cameraX))
        p1.constrain(ref=distCenter, constrainBlock=FillReferenceConstraints2(cameraX))
        p1.constrain(ref=topAction,
            AlignTopToParent.instance
        )
        p1.constrain(ref=topActionMenu,
            TopToBottomConstraint(topAction)
        )
        p1.constrain(ref=scrim1,
            BottomAdConstraints(topAction)
        )
        p1.constrain(ref=scrim2,
            FillAnchorsConstraints(topAction)
        )
        p1.constrain(ref=pageToggle,
            ButtonRowConstraint(cameraX)
        )
        p1.constrain(ref=tabs,
            BottomMarginConstraint(cameraX)
        )
        p1.constrain(ref=fakeActiveTab,
            BottomAnchorConstraint(cameraX)
        )
        // BottomMarginConstraint2 is passed as an object with no anchor; btnCapture then anchors
        // the next four references.
        p1.constrain(ref=btnCapture,
            BottomMarginConstraint2
        )
        p1.constrain(ref=bottomLeftActions,
            ParentAlignConstraint(btnCapture)
        )
        // The gallery button's block is the only one here that also receives the view model.
        p1.constrain(ref=btnGallery,
            LinkToRefConstraint(btnCapture,viewModel)
        )
        p1.constrain(ref=modifyHeight,
            ConstrainToReferenceLambda(btnCapture)
        )
        p1.constrain(ref=imageThumbs,
            ConstrainToReference(btnCapture)
        )
        p1.constrain(ref=certDialog,
            ConstrainBottomPadding(cameraX)
        )
        p1.constrain(ref=certOutline,
            ConstrainToReferenceLambda2(cameraX)
        )
        // certBack is anchored to tabs rather than to cameraX.
        p1.constrain(ref=certBack,
            ConstrainToParentLambda2(tabs)
        )
        p1.constrain(ref=countTips,
            BottomCenterConstraint(cameraX)
        )
        p1.constrain(ref=countDialog,
            FillWidthConstraint(cameraX)
        )
        p1.constrain(ref=distHeight,
            ConstraintLambda(cameraX)
        )
        p1.constrain(ref=distCourse,
            ConstraintBlock(cameraX)
        )
        // FillParentConstraints is passed as an object and takes no reference.
        p1.constrain(ref=hdTipsDialog,
            FillParentConstraints
        )
        p1.constrain(ref=paperErase,
            ConstrainFillWidthLambda(cameraX)
        )
    }
}
