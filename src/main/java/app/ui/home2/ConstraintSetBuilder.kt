/*
 * Creates references for three layout ids and constrains them. The background and search bar are
 * pinned to the parent's top, and the scroll content fills from below the search bar down to the
 * parent's bottom.
 */
package app.ui.home2

import androidx.constraintlayout.compose.ConstraintSetScope

val ConstraintSetBuilder = { it: ConstraintSetScope ->
    val (backgroundImage, searchBar, scrollContent) = it.createRefsFor(
        "backgroundImage", "searchBar", "scrollContent"
    )

    it.constrain(backgroundImage, ConstrainTopToParent)
    it.constrain(searchBar, ConstrainTopToParentAlt)
    it.constrain(scrollContent, ConstrainBelowReference(searchBar))
}
