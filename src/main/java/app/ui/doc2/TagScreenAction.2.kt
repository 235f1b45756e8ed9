package app.ui.doc2

// TagScreenAction's lines that wait for a class of another part not built yet. This file is a
// holding place on the not-yet-built list: the lines go back, unchanged, into invoke's else branch
// (after the dismiss) when app.ui.doc.tag.DocTagsScreenFragment (files part) builds; until then the
// tags entry only closes the sheet.

import android.os.Bundle
import app.export.FragmentTransitionManager
import app.ui.doc.tag.DocTagsScreenFragment

                val fragment = DocTagsScreenFragment()
                val bundle = Bundle()
                // The document id is passed under the key "fi".
                bundle.putLong("fi", down.docId)
                fragment.arguments = bundle
                FragmentTransitionManager.getInstance().show(fragment, 2, emptyArray<String>().toList())
