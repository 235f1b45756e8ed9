// Holding file (not built): ScreenLambda.applyConstraints' branches whose constraint classes exist
// nowhere yet: 23 (the doodle screen:
// app.scan.doodle TopWidthConstraint, DoodleContentConstraint, CenterToReferenceConstraint,
// BottomToReferenceTopConstraint, BottomPaneConstraint: doc). It goes back into the when of
// applyConstraints when its classes build.
package app.ui.scan2

import app.scan.doodle.BottomPaneConstraint
import app.scan.doodle.BottomToParentConstraint
import app.scan.doodle.BottomToReferenceTopConstraint
import app.scan.doodle.CenterToReferenceConstraint
import app.scan.doodle.DoodleContentConstraint
import app.scan.doodle.TopWidthConstraint

            23 -> {
                val actionBar = createRefFor("actionBar")
                val content = createRefFor("content")
                val bottom = createRefFor("bottomActions")
                val brushPane = createRefFor("brushPane")
                val brushSize = createRefFor("brushSize")
                val textColorPane = createRefFor("textColorPane")

                constrain(actionBar, TopWidthConstraint.instance)
                // Only the action bar is passed for content here, unlike the other branches, which
                // also pass bottomActions.
                constrain(content, DoodleContentConstraint(actionBar))
                constrain(bottom, BottomToParentConstraint.instance)
                constrain(brushSize, CenterToReferenceConstraint(content))
                constrain(brushPane, BottomToReferenceTopConstraint(bottom))
                constrain(textColorPane, BottomPaneConstraint.instance)
            }
