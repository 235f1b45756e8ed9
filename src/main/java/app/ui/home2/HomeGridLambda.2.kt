package app.ui.home2

// HomeGridLambda's lines that wait for classes of other parts not built yet, unchanged. This file
// is a holding place on the not-yet-built list: each line goes back into HomeGridLambda when its
// class builds, and the file goes once empty.
// - the item keys of both grids (invoke(scope), modes 0 and 1, in place of `scope.items(list.size)`):
//   app.ui.doc2.DocPageListLambda (doc)
// - invoke(p1)'s crop form (else branch): app.widget.crop.CropImageView (scan)

import app.widget.crop.CropImageView
import app.ui.doc2.DocPageListLambda

// invoke(scope), mode 0:
                scope.items(list.size, key = DocPageListLambda(list, 6) as (Int) -> Any) { index ->
// invoke(scope), else:
                scope.items(list.size, key = DocPageListLambda(list, 12) as (Int) -> Any) { index ->

// invoke(p1), else:
                val view = p1 as CropImageView
                view.setComposeRequestDisallowInterceptTouchEvent(target as RequestDisallowInterceptTouchEvent)
                view.setCropState(value)
                view.setOnCropChange(callback as (Any?) -> Unit)
