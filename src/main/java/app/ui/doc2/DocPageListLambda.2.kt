package app.ui.doc2

// DocPageListLambda's line that waits for a class of another part not built yet. This file is a
// holding place on the not-yet-built list: the line goes back, unchanged, into invoke(Int)'s when
// (before else) when app.image3.Thumbnail (special modes) builds; until then kind 10 falls to else.

import app.image3.Thumbnail

        10 -> (items[it] as Thumbnail).id
