package app.export

// LayoutLambda.applyConstraints' branches that wait for constraint classes not built yet,
// unchanged. This file is a holding place on the not-yet-built list: each branch goes back into
// applyConstraints' `when (variant)` (in variant order, `else` last) when its classes build, and
// the file goes once empty. Until then those variants constrain nothing.
// - 1: app.ui.doc2.ConstrainBetween (document, on the list)
// - 2: app.ui.doc2.ConstrainContentBetween (exists nowhere)
// - 9, 10: app.doc.export ConstrainToParentTop, ConstrainBottomLayout, BottomToParentConstraint,
//   ConstrainToParentTopLambda, ConstrainBetweenReferencesLambda, ConstrainToBottom (document, on the list)
// - 11: app.doc.export.TopToParentAnchor (exists nowhere), BottomAnchorConstraints (on the list)
// - 12, 13: app.tag ParentTopConstraint, BottomConstraint, BottomLinkConstraint, ConstrainToParentTop,
//   ConstrainBelowReference (files and tags, on the list)
// - else: app.ui.scan2 TopToParentLink, TopToParentLinkSecond, DualBottomConstraint,
//   FillBottomConstraint (scan, on the list)

// applyConstraints, `when (variant)`:
            1 -> {
                val topBarRef = scope.createRefFor("actionBar")
                val contentRef = scope.createRefFor("content")
                val actionRef = scope.createRefFor("bottomActions")
                
                scope.constrain(topBarRef, app.ui.doc2.ConstrainTopToParent2)
                // content is bounded by both the top bar and bottomActions, so those two ids must
                // exist in the layout.
                scope.constrain(contentRef, app.ui.doc2.ConstrainBetween(topBarRef, actionRef)) 
                scope.constrain(actionRef, app.ui.doc2.BottomAlignConstraint)
            }
            2 -> {
                val topBarRef = scope.createRefFor("actionBar")
                val contentRef = scope.createRefFor("content")
                val actionRef = scope.createRefFor("bottomActions")
                
                scope.constrain(topBarRef, app.ui.doc2.ConstrainTopToParent)
                scope.constrain(contentRef, app.ui.doc2.ConstrainContentBetween(topBarRef, actionRef)) 
                scope.constrain(actionRef, app.ui.doc2.ConstrainBottomToParent)
            }
            9 -> {
                val topBarRef = scope.createRefFor("actionBar")
                val contentRef = scope.createRefFor("content")
                val actionRef = scope.createRefFor("bottomActions")
                
                scope.constrain(topBarRef, app.doc.export.ConstrainToParentTop)
                
                scope.constrain(contentRef, app.doc.export.ConstrainBottomLayout(topBarRef, actionRef))
                scope.constrain(actionRef, app.doc.export.BottomToParentConstraint)
            }
            10 -> {
                val topBarRef = scope.createRefFor("actionBar")
                val contentRef = scope.createRefFor("content")
                val actionRef = scope.createRefFor("bottomMenu")
                
                scope.constrain(topBarRef, app.doc.export.ConstrainToParentTopLambda)
                scope.constrain(contentRef, app.doc.export.ConstrainBetweenReferencesLambda(topBarRef, actionRef))
                scope.constrain(actionRef, app.doc.export.ConstrainToBottom)
            }
            11 -> {
                val topBarRef = scope.createRefFor("actionBar")
                val contentRef = scope.createRefFor("content")
                val actionRef = scope.createRefFor("bottomMenu")
                
                scope.constrain(topBarRef, app.doc.export.TopToParentAnchor)
                // content's block takes no ref here, unlike the other variants.
                scope.constrain(contentRef, app.doc.export.FillParentConstraints)
                scope.constrain(actionRef, app.doc.export.BottomAnchorConstraints)
            }
            12 -> {
                val topBarRef = scope.createRefFor("actionBar")
                val contentRef = scope.createRefFor("tagsAdded")
                val actionRef = scope.createRefFor("tagsAll")
                
                scope.constrain(topBarRef, app.tag.ParentTopConstraint)
                scope.constrain(contentRef, app.tag.BottomConstraint(topBarRef))
                scope.constrain(actionRef, app.tag.BottomLinkConstraint(contentRef))
            }
            13 -> {
                val topBarRef = scope.createRefFor("actionBar")
                val contentRef = scope.createRefFor("content")
                
                scope.constrain(topBarRef, app.tag.ConstrainToParentTop)
                
                scope.constrain(contentRef, app.tag.ConstrainBelowReference(topBarRef))
            }
            else -> {
                val barRef = scope.createRefFor("actionBar")
                val topActRef = scope.createRefFor("topActions")
                val contentRef = scope.createRefFor("content")
                val bottomActRef = scope.createRefFor("bottomActions")
                val cropRef = scope.createRefFor("cropActions")
                val adRef = scope.createRefFor("bottomAd")
                
                scope.constrain(barRef, app.ui.scan2.TopToParentLink)
                scope.constrain(topActRef, app.ui.scan2.TopToParentLinkSecond)
                scope.constrain(contentRef, app.ui.scan2.DualBottomConstraint(barRef, bottomActRef))
                scope.constrain(bottomActRef, app.ui.scan2.AlignBottomToParent)
                scope.constrain(cropRef, app.ui.scan2.FillBottomConstraint)
                scope.constrain(adRef, app.ui.scan2.BottomToTopConstraint(bottomActRef))
            }
